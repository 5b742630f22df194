package com.lordalix.hinote.been;

import android.view.MotionEvent;

/**
 * Mutable record of one touch sample: position, pressure, action and tool type, plus an optional
 * MotionEvent. The constructor does not set the MotionEvent, so it stays null until setEvent is
 * called. The pressure field is exposed by two getter/setter pairs, getPressure/setPressure and
 * getPress/setPress, and both read and write the same value.
 */
public class DrawEvent {
    float x;
    float y;
    float press;
    int action;
    int toolType;
    /**
     * Null unless set through setEvent.
     */
    MotionEvent event;

    public DrawEvent(float x, float y, float press, int action, int toolType) {
        this.x = x;
        this.y = y;
        this.press = press;
        this.action = action;
        this.toolType = toolType;
    }

    public DrawEvent() {
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * Same field as getPress.
     */
    public float getPressure() {
        return press;
    }

    public void setPressure(float pressure) {
        this.press = pressure;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public float getPress() {
        return press;
    }

    public void setPress(float press) {
        this.press = press;
    }

    public int getToolType() {
        return toolType;
    }

    public void setToolType(int toolType) {
        this.toolType = toolType;
    }

    public MotionEvent getEvent() {
        return event;
    }

    public void setEvent(MotionEvent event) {
        this.event = event;
    }
}
