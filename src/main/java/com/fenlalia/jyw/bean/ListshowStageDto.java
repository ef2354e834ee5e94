/*
 * Holds one stage entry as a message and a time, both plain strings with no parsing or formatting
 * here.
 */
package com.fenlalia.jyw.bean;

public class ListshowStageDto {
    private String stageMsg;
    private String stageTime;

    public String getStageMsg() {
        return stageMsg;
    }

    public void setStageMsg(String stageMsg) {
        this.stageMsg = stageMsg;
    }

    public String getStageTime() {
        return stageTime;
    }

    public void setStageTime(String stageTime) {
        this.stageTime = stageTime;
    }
}
