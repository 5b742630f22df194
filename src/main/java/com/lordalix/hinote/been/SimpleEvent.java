package com.lordalix.hinote.been;

/**
 * An EventBus message. Flag 6: a note was imported and the home list reloads.
 */
public class SimpleEvent {
    int flag;

    public SimpleEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
