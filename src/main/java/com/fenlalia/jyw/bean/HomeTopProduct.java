/*
 * Base product summary with an id, code, display name, image URL and price, all kept as strings;
 * HomeRecommend extends it with further fields.
 */
package com.fenlalia.jyw.bean;

public class HomeTopProduct {

    private String productId;
    private String productCode;
    private String productShowName;
    private String productImgUrl;
    private String price;

    public String getProductId() {
        return productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductShowName() {
        return productShowName;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public String getPrice() {
        return price;
    }
}
