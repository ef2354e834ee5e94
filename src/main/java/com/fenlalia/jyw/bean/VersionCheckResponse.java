/*
 * Unlike most replies here, code is a String, so checks compare text rather than numbers.
 */
package com.fenlalia.jyw.bean;

public class VersionCheckResponse {

    private String code;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }
}
