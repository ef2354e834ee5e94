/*
 * Holds the data an Android scheme is handled with: a numeric type, its value and display text,
 * share and source markers, several identifiers and a long time. Each of the twelve fields has a
 * plain getter and setter with no checks. toString renders the fields on one line.
 */
package com.fenlalia.jyw.bean;

/**
 * Android 应用处理scheme bean对象
 *
 */

public class SchemeInfo {

    /**
     * An int, so an unset type reads 0 and cannot be told apart from a real type 0.
     */
    private int type;
    /**
     * 对应值
     */
    private String value;
    private String description;
    private String title;
    private String zhuantiImg;
    private String shareStatus;
    private String fromMedia;
    private String feedback;
    private String euid;
    /**
     * The underscore stays in both the field and accessor names, so any name-based binding must
     * use wi_yiqifa exactly.
     */
    private String wi_yiqifa;
    private String mid;
    private long time;



    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZhuantiImg() {
        return zhuantiImg;
    }

    public void setZhuantiImg(String zhuantiImg) {
        this.zhuantiImg = zhuantiImg;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getFromMedia() {
        return fromMedia;
    }

    public void setFromMedia(String fromMedia) {
        this.fromMedia = fromMedia;
    }

    public String getWi_yiqifa() {
        return wi_yiqifa;
    }

    public void setWi_yiqifa(String wi_yiqifa) {
        this.wi_yiqifa = wi_yiqifa;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getEuid() {
        return euid;
    }

    public void setEuid(String euid) {
        this.euid = euid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Prints type and time unquoted and nine String fields in single quotes, and does not include
     * wi_yiqifa. A null String shows as 'null', so type 2 with value null and everything else
     * unset gives SchemeInfo{type=2, value='null', description='null', ..., time=0}.
     */
    @Override
    public String toString() {
        return "SchemeInfo{" +
                "type=" + type +
                ", value='" + value + '\'' +
                ", description='" + description + '\'' +
                ", title='" + title + '\'' +
                ", zhuantiImg='" + zhuantiImg + '\'' +
                ", shareStatus='" + shareStatus + '\'' +
                ", fromMedia='" + fromMedia + '\'' +
                ", feedback='" + feedback + '\'' +
                ", euid='" + euid + '\'' +
                ", mid='" + mid + '\'' +
                ", time=" + time +
                '}';
    }
}
