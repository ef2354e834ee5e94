/*
 * Formats and parses dates and times for display: millisecond timestamps go out through
 * SimpleDateFormat patterns, and yyyy-MM-dd or yyyy-MM-dd HH:mm:ss strings come back as
 * milliseconds or as year, month and day numbers. The current month, year and day come from
 * android.text.format.Time set to GMT+8, while the formatters use the device's default time zone.
 * Parse failures are caught, and the methods return 0, an empty string or "-1" instead.
 * formatHours, formatMinutes and formatSeconds split one duration into zero-padded parts.
 */
package com.fenlalia.jyw.utils;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间相关的工具类
 */
public class DateTimeUtils {
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat SHORT_DATE_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm");
    public static final SimpleDateFormat MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Throws so that even a reflective call cannot create an instance; every member is static.
     */
    private DateTimeUtils() {
        throw new AssertionError();
    }

    public static String formatTime(long timestamp, SimpleDateFormat format) {
        Date date = new Date(timestamp);
        return format.format(date);
    }

    /**
     * Returns midnight of the given yyyy-MM-dd day in the default time zone, in milliseconds, or 0
     * when the text does not match, so a failure looks the same as the epoch.
     */
    public static long parseDate(String formatDate) {
        long milliSeconds = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(formatDate);
            milliSeconds = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliSeconds;
    }

    /**
     * Like parseDate but needs the HH:mm:ss part too; text without it fails to parse and yields 0.
     */
    public static long parseDateTime(String formatDate) {
        long milliSeconds = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(formatDate);
            milliSeconds = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliSeconds;
    }

    public static String formatDate(long timestamp) {
        return formatTime(timestamp, DATE_FORMAT);
    }

    public static String formatShortDateTime(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return simpleDateFormat.format(date);
    }

    public static String formatDateTime(long timestamp) {
        return formatTime(timestamp, DATE_TIME_FORMAT);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String currentDateTime() {
        return formatDateTime(currentTimeMillis());
    }

    public static String formatNow(SimpleDateFormat format) {
        return formatTime(currentTimeMillis(), format);
    }

    /**
     * Time.month is zero based, so 0 becomes "01" and 11 becomes "12"; the result is always two
     * digits.
     */
    public static String currentMonthText() {
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        int month = t.month;
        month = month + 1;
        return month < 10 ? "0" + month : "" + month;
    }

    /**
     * Zero based (0 to 11), unlike currentMonthText; formatScheduledStart compares a Date month
     * against this value.
     */
    public static int currentMonthIndex() {
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        return t.month;
    }

    public static int currentYear() {
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        return t.year;
    }

    public static int currentDay() {
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        return t.monthDay;
    }

    /**
     * Decides "today" by formatting both the timestamp and now as yyyy-MM-dd and parsing them back
     * to midnight milliseconds. On the same day it cuts between the first space and the last colon
     * of yyyy-MM-dd HH:mm:ss, so 14:30:15 gives "14:30"; otherwise it cuts from after the first
     * dash to the space, giving MM-dd.
     */
    public static String formatTimeSmart(long timestamp) {
        String sourceTime = formatTime(timestamp, DATE_TIME_FORMAT);
        String specificDay = formatTime(timestamp, DATE_FORMAT);

        String nowDay = formatNow(DATE_FORMAT);
        long dealDay = parseDate(specificDay);
        long curDay = parseDate(nowDay);
        if (dealDay == curDay) {
            return sourceTime.substring(sourceTime.indexOf(" ") + 1, sourceTime.lastIndexOf(":"));
        } else {
            return sourceTime.substring(sourceTime.indexOf("-") + 1, sourceTime.lastIndexOf(" "));
        }
    }



    /**
     * 获取指定年月有几天
     */
    public static int getDaysInMonth(int year,
                                     int month) {
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.YEAR, year);
        // Callers pass months 1 to 12.
        cal.set(Calendar.MONTH, month - 1); // Note: zero based!
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // roll changes only the day field and wraps within the month, so stepping back from day 1
        // lands on its last day (month 4 gives 30) without moving into the previous month.
        cal.roll(Calendar.DAY_OF_MONTH, -1);

        int daysInMonth = cal.get(Calendar.DAY_OF_MONTH);
        return daysInMonth;
    }


    /**
     * Pattern E gives the short weekday name in the default locale; "-1" is returned when the text
     * is not yyyy-MM-dd.
     */
    public static String getWeekDay(String deliveryDate ) {
        String weekDay = "-1";
        java.util.Date date = null;

        try {
            SimpleDateFormat sfIn = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sfOut = new SimpleDateFormat("E");
            date = sfIn.parse(deliveryDate);
            weekDay = sfOut.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return weekDay;
    }



    /**
     * Yields yyyy年MM月dd日 with zero-padded month and day, or an empty string if parsing fails.
     */
    public static String formatChineseDate(String date ) {
        String retDate = "";
        java.util.Date d = null;

        try {
            SimpleDateFormat sfIn = new SimpleDateFormat("yyyy-MM-dd");
            d = sfIn.parse(date);

            SimpleDateFormat sfOut_Year = new SimpleDateFormat("yyyy");
            SimpleDateFormat sfOut_Month = new SimpleDateFormat("MM");
            SimpleDateFormat sfOut_Day = new SimpleDateFormat("dd");
            retDate = sfOut_Year.format(d)+"年"+sfOut_Month.format(d)+"月"+sfOut_Day.format(d)+"日";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return retDate;
    }


    /**
     * Parsing is lenient, the SimpleDateFormat default, so out-of-range fields roll over: a month
     * of 13 moves into the next year. Returns 0 on failure; getMonth and getDay follow the same
     * steps.
     */
    public static int getYear(String date) {
        int year = 0;
        java.util.Date d = null;

        try {
            SimpleDateFormat sfIn = new SimpleDateFormat("yyyy-MM-dd");
            d = sfIn.parse(date);

            SimpleDateFormat sfOut_Year = new SimpleDateFormat("yyyy");
            year = Integer.parseInt(sfOut_Year.format(d));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return year;
    }


    public static int getMonth(String date) {
        int month = 0;
        java.util.Date d = null;

        try {
            SimpleDateFormat sfIn = new SimpleDateFormat("yyyy-MM-dd");
            d = sfIn.parse(date);

            SimpleDateFormat sfOut_Month = new SimpleDateFormat("MM");
            month = Integer.parseInt(sfOut_Month.format(d));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;
    }


    public static int getDay(String date) {
        int day = 0;
        java.util.Date d = null;
        try {
            SimpleDateFormat sfIn = new SimpleDateFormat("yyyy-MM-dd");
            d = sfIn.parse(date);
            SimpleDateFormat sfOut_Day = new SimpleDateFormat("dd");
            day = Integer.parseInt(sfOut_Day.format(d));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }


    /**
     * 格式化预计开始时间
     */
    public static String formatScheduledStart(String time){
        String retStr = "";
        try {
            // time must be a decimal millisecond count; anything else is caught below and an empty
            // string is returned.
            long startTimeLong=Long.parseLong(time);
            Date startDate = new Date(startTimeLong);
            int month = startDate.getMonth();

            String minutes = "";
            if(startDate.getMinutes() < 10){
                minutes = "0"+ startDate.getMinutes();
            }else{
                minutes = startDate.getMinutes()+"";
            }

            String startTime = "";
            // Only the month index is compared, against now in GMT+8, while the Date getters use
            // the default time zone. A match drops the month, giving d日H:mm; otherwise Date's
            // zero-based month is raised by one for M月d日H:mm. Hours are unpadded and minutes
            // padded, e.g. 9:05.
            if(month == currentMonthIndex()){
                startTime =  (startDate.getDate()) +"日" + (startDate.getHours()) +":"+ minutes ;
            }else{
                month = month + 1;
                startTime = month +"月"+(startDate.getDate()) +"日" + (startDate.getHours()) +":"+ minutes ;
            }
            retStr = "预计"+ startTime + "开始" +" ";
        }catch (Exception e){
            e.printStackTrace();
        }
        return retStr;
    }

    /**
     * Whole hours of a millisecond duration, padded to two digits: 3,725,000 ms is 3725 s, hence
     * "01". 100 hours or more gives three or more digits.
     */
    public static String formatHours(long timestamp){
        long rest = timestamp / 1000;   // 剩余秒数
        long hours = rest/60/60;
        rest = rest - hours*60*60 - (rest-hours*60*60)/60*60;
        String hoursStr = hours < 10 ? "0"+hours:""+hours;
        return hoursStr;


    }

    public static String formatMinutes(long timestamp){
        long rest = timestamp / 1000;   // 剩余秒数
        long hours = rest/60/60;   // 剩余小时
        // Minutes left after whole hours: for 3725 s, (3725 - 3600) / 60 = 2, giving "02".
        long min = (rest - hours*60*60) / 60;
        rest = rest - hours*60*60 - min*60;
        String minutesStr = min < 10 ? "0"+min:""+min;
        return minutesStr;
    }

    public static String formatSeconds(long timestamp){
        long rest = timestamp / 1000;   // 剩余秒数
        long hours = rest/60/60;   // 剩余小时
        long min = (rest - hours*60*60) / 60;
        // Seconds left after hours and minutes: for 3725 s, 3725 - 3600 - 120 = 5, giving "05".
        long seconds = rest - hours*60*60 - min * 60 ;
        String secondsStr = seconds < 10 ? "0"+seconds:""+seconds;
        return secondsStr;
    }


}
