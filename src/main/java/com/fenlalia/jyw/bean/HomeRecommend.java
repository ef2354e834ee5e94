/*
 * Extends HomeTopProduct with its own product name, image URL and price strings, kept separate
 * from the inherited fields.
 */
package com.fenlalia.jyw.bean;

public class HomeRecommend extends HomeTopProduct {

    private String productName;
    private String imageUrl;
    private String ecPrice;

    public String getProductName() {
        return productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getEcPrice() {
        return ecPrice;
    }
}
