/*
 * Serializable holder for a string code and a message, both read-only.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;

public class JcodeActiveBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
