/*
 * Holds start and end ints plus a label, all set in the constructor; start and end are stored as
 * given, with no check on their order.
 */
package com.fenlalia.jyw.event;

public class RangeBean {

    private int start;
    private int end;
    private String label;

    public RangeBean(int start, int end, String label) {
        this.start = start;
        this.end = end;
        this.label = label;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getLabel() {
        return label;
    }
}
