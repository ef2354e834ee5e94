package com.fenlalia.jyw.bean;

public class VersionCheckResponse {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }
}
