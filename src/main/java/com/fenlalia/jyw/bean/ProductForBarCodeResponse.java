/*
 * Holds a numeric code and one ProductDetail; unlike ProductDetailResponse it has no message text.
 */
package com.fenlalia.jyw.bean;

public class ProductForBarCodeResponse {

    private int code;
    private ProductDetail product;

    public int getCode() {
        return code;
    }

    public ProductDetail getProduct() {
        return product;
    }
}
