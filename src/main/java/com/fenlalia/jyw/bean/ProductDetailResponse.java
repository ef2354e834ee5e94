/*
 * Holds a product-detail reply: a numeric code, a message text and one ProductDetail, read only
 * through getters.
 */
package com.fenlalia.jyw.bean;

public class ProductDetailResponse {

    private int code;
    private String msg;
    private ProductDetail product;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ProductDetail getProduct() {
        return product;
    }
}
