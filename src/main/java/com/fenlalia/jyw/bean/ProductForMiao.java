/*
 * Holds one product's id, name, image address, two prices and icon text as read-only fields.
 * Because it is Serializable and all its fields are strings or an int, an instance can be written
 * whole into a Java serialization stream.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;

public class ProductForMiao implements Serializable {
    /**
     * Fixed at 1 so serialized copies stay readable after a recompile, as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int productId;
    private String productName;
    private String imageUrl;
    private String ecPrice;
    private String markePrice;
    private String iconText;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getEcPrice() {
        return ecPrice;
    }

    public String getMarkePrice() {
        return markePrice;
    }

    public String getIconText() {
        return iconText;
    }
}
