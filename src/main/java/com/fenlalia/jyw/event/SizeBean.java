/*
 * Holds one int size, set only by the constructor and never changed.
 */
package com.fenlalia.jyw.event;

public class SizeBean {

    private int size;

    public SizeBean(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
