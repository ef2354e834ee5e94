/*
 * Carries three ints fixed at construction and returned unchanged by getFirst, getSecond and
 * getThird; the class puts no rule on their values or order.
 */
package com.fenlalia.jyw.event;

public class IntTripleBean {

    private int first;
    private int second;
    private int third;

    public IntTripleBean(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }
}
