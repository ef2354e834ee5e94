/*
 * Holds one int rank, set only by the constructor and never changed.
 */
package com.fenlalia.jyw.event;

public class RankBean {

    private int rank;

    public RankBean(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }
}
