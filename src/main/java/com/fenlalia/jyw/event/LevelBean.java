/*
 * Holds one int level, set only by the constructor and never changed.
 */
package com.fenlalia.jyw.event;

public class LevelBean {

    private int level;

    public LevelBean(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
