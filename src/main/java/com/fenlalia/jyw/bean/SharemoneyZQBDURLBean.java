/*
 * Holds one result string and nothing else: it has no code and no message.
 */
package com.fenlalia.jyw.bean;

public class SharemoneyZQBDURLBean {

    private String result;

    public String getResult() {
        return result;
    }
}
