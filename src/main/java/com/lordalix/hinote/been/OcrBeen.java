/*
 * Holds the parsed JSON result of a text-recognition request: a request id plus a list of
 * detections, each giving the recognised text, an integer confidence, a polygon of X/Y points and
 * an untyped word-polygon list. Jackson fills the nested classes from the outer list downward,
 * matching the capitalised keys through @JsonProperty and skipping unknown keys at every level.
 */
package com.lordalix.hinote.been;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * ignoreUnknown lets the response carry fields not modelled here without failing the parse; the
 * setting is repeated on each nested class because a nested class does not pick it up from its
 * outer class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OcrBeen {

    @JsonProperty("RequestId")
    private String RequestId;
    @JsonProperty("TextDetections")
    private List<TextDetectionsDTO> TextDetections;

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public List<TextDetectionsDTO> getTextDetections() {
        return TextDetections;
    }

    public void setTextDetections(List<TextDetectionsDTO> TextDetections) {
        this.TextDetections = TextDetections;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TextDetectionsDTO implements Serializable {

        @JsonProperty("AdvancedInfo")
        private String AdvancedInfo;
        @JsonProperty("Confidence")
        private Integer Confidence;
        @JsonProperty("DetectedText")
        private String DetectedText;
        @JsonProperty("Polygon")
        private List<PolygonDTO> Polygon;
        /**
         * Declared as List<?>, so Jackson builds its elements as generic maps, lists and scalars
         * rather than typed points.
         */
        @JsonProperty("WordPolygon")
        private List<?> WordPolygon;

        public String getAdvancedInfo() {
            return AdvancedInfo;
        }

        public void setAdvancedInfo(String AdvancedInfo) {
            this.AdvancedInfo = AdvancedInfo;
        }

        public Integer getConfidence() {
            return Confidence;
        }

        public void setConfidence(Integer Confidence) {
            this.Confidence = Confidence;
        }

        public String getDetectedText() {
            return DetectedText;
        }

        public void setDetectedText(String DetectedText) {
            this.DetectedText = DetectedText;
        }

        public List<PolygonDTO> getPolygon() {
            return Polygon;
        }

        public void setPolygon(List<PolygonDTO> Polygon) {
            this.Polygon = Polygon;
        }

        public List<?> getWordPolygon() {
            return WordPolygon;
        }

        public void setWordPolygon(List<?> WordPolygon) {
            this.WordPolygon = WordPolygon;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class PolygonDTO implements Serializable {

            @JsonProperty("X")
            private Integer X;
            @JsonProperty("Y")
            private Integer Y;

            public Integer getX() {
                return X;
            }

            public void setX(Integer X) {
                this.X = X;
            }

            public Integer getY() {
                return Y;
            }

            public void setY(Integer Y) {
                this.Y = Y;
            }
        }
    }
}
