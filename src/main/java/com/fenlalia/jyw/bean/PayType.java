/*
 * Describes one payment option through an int id, a description, an int image value and a type
 * string, all read and written through plain accessors.
 */
package com.fenlalia.jyw.bean;

public class PayType {



    /**
     * payId is an int while payType is text, so matching an option by id and by type needs
     * different comparisons.
     */
    private int payId;
    private String payDes;
    private int payImg;
    private String payType;


    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public String getPayDes() {
        return payDes;
    }

    public void setPayDes(String payDes) {
        this.payDes = payDes;
    }

    public int getPayImg() {
        return payImg;
    }

    public void setPayImg(int payImg) {
        this.payImg = payImg;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
