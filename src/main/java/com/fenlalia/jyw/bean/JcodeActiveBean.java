package com.fenlalia.jyw.bean;

import java.io.Serializable;

public class JcodeActiveBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
