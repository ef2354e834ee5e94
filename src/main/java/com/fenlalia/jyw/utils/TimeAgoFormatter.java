/*
 * Converts a millisecond timestamp into a relative label: just now, minutes, hours or days ago, or
 * a yyyy-MM-dd date once a week or more has passed.
 */
package com.fenlalia.jyw.utils;

import java.text.SimpleDateFormat;

/**
 * 将毫秒时间戳转化为相对现在的时间表示
 */
public class TimeAgoFormatter {

    public static String formatTimeAgo(long timeStamp) {
        String timeText = "";
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Long curTimeInMs = Long.valueOf(System.currentTimeMillis());
        Long timeInMilliseconds = Long.valueOf(curTimeInMs - timeStamp);
        int seconds = (int) (timeInMilliseconds / 1000);
        int minutes = seconds / 60;
        int hours = minutes / 60;
        int days = hours / 24;
        // Each unit is truncated from the one before, so 90 minutes gives hours 1 and 1小时前. A
        // future timestamp yields negative seconds and also shows 刚刚.
        if (seconds < 60) {
            timeText = "刚刚";
        } else if (minutes < 60) {
            timeText = minutes + "分钟前";
        } else if (hours < 24) {
            timeText = hours + "小时前";
        } else if (days < 7){
            timeText = days + "天前";
        } else {
            timeText = bartDateFormat.format(timeStamp);
        }
        return timeText;
    }
}
