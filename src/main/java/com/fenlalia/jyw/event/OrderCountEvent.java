/*
 * Holds one int count, passed in when the event is built.
 */
package com.fenlalia.jyw.event;

public class OrderCountEvent {

    private int count;

    public OrderCountEvent(int count) {
        this.count = count;
    }
}
