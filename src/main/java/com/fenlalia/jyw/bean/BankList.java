/*
 * Holds a reply with a numeric code, a message and a list of strings, all read through getters.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class BankList {

    private int code;
    private String msg;
    private List<String> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getResult() {
        return result;
    }
}
