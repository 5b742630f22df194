/*
 * Wraps a mutable, untyped list of page elements; copyBaseOnPath gives a new list holding the same
 * element objects, so the copy can be reordered or trimmed without touching the original's list.
 */
package com.lordalix.hinote.been;

import java.util.ArrayList;
import java.util.List;

public class PageData {

    List<Object> elements;

    public PageData() {
        this.elements = new ArrayList<>();
    }

    /**
     * Stores the given list itself, not a copy, so clear() and later edits also change the
     * caller's list; passing null makes getElements return null and clear throw.
     */
    public PageData(List<Object> elements) {
        this.elements = elements;
    }

    public List<Object> getElements() {
        return elements;
    }

    public void setElements(List<Object> elements) {
        this.elements = elements;
    }

    public void clear() {
        elements.clear();
    }

    public PageData copyBaseOnPath() {
        // shallow copy: the list is new, the elements are shared
        List<Object> dataClone = new ArrayList<>();
        for(Object object : elements) {
            dataClone.add(object);
        }

        PageData pageData = new PageData();
        pageData.setElements(dataClone);
        return pageData;
    }

}
