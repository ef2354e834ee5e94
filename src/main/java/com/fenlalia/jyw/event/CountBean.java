/*
 * Wraps a single int passed to the constructor; nothing in the class changes it afterwards.
 */
package com.fenlalia.jyw.event;

public class CountBean {

    private int channelLevel;

    public CountBean(int channelLevel) {
        this.channelLevel = channelLevel;
    }

    public int getChannelLevel() {
        return channelLevel;
    }

    public int getCount() {
        return channelLevel;
    }
}
