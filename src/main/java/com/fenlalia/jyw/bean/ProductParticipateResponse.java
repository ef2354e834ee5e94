/*
 * Wraps a numeric code and one ProductParticipate as its result, with no message text.
 */
package com.fenlalia.jyw.bean;

public class ProductParticipateResponse {

    private int code;
    private ProductParticipate result;

    public int getCode() {
        return code;
    }

    public ProductParticipate getResult() {
        return result;
    }
}
