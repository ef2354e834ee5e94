/*
 * Holds one int, set only by the constructor and read through getChannelLevel.
 */
package com.fenlalia.jyw.event;

public class ChannelLevelEvent {

    private int channelLevel;

    public ChannelLevelEvent(int channelLevel) {
        this.channelLevel = channelLevel;
    }

    public int getChannelLevel() {
        return channelLevel;
    }
}
