/*
 * Holds an index int and a type int, both 0 until written through the setters.
 */
package com.fenlalia.jyw.event;

public class IndexBean {

    private int index;
    private int type;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setType(int type) {
        this.type = type;
    }
}
