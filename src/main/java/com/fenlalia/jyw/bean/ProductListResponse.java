/*
 * Wraps a numeric code and one ProductList as its result, with no message text.
 */
package com.fenlalia.jyw.bean;

public class ProductListResponse {

    private int code;
    private ProductList result;

    public int getCode() {
        return code;
    }

    public ProductList getResult() {
        return result;
    }
}
