/*
 * Checks strings against formats, returning false for null or empty input before any pattern runs.
 */
package com.fenlalia.jyw.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

public class ValidatorUtils {

    /**
     * 判断Email地址是否合法
     *
     * @param email Email地址
     */
    public static boolean isEmail(String email) {
        // matches() requires Patterns.EMAIL_ADDRESS to cover the whole string.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * 判断手机号是否有效
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        // Exactly 11 digits: 1, then one of 3 to 9, then nine more; ^ and $ anchor it, so find()
        // checks the whole string.
        String reg = "^[1][3456789][0-9]\\d{8}$";
        if (TextUtils.isEmpty(phoneNumber)) return false;
        else return phoneNumber.length() == 11 && Pattern.compile(reg).matcher(phoneNumber).find();
    }

    /**
     * 判断IP地址是否有效
     *
     * @param ipAddress IP地址
     */
    public static boolean isIpAddress(String ipAddress) {
        return !TextUtils.isEmpty(ipAddress) && Patterns.IP_ADDRESS.matcher(ipAddress).matches();
    }

    /**
     * 判断Url是否有效
     *
     * @param url Url
     */
    public static boolean isWebUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

}
