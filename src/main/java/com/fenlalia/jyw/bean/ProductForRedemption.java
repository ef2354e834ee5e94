/*
 * Holds one product offered for redemption: id, code, name, image, price text, stock and a checked
 * marker. It is Serializable, so a whole instance can travel in a Java serialization stream.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;

public class ProductForRedemption implements Serializable {
    /**
     * Fixed at 1 so serialized copies stay readable after a recompile while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int productId;
    private String productCode;
    private String productName;
    private String imageUrl;
    private String ecPrice;
    /**
     * A plain int, so a missing value reads as 0, the same as an empty stock.
     */
    private int availableStock;
    /**
     * An int rather than a boolean, so callers compare numbers; it defaults to 0 when absent.
     */
    private int checked;

    public int getProductId() {
        return productId;
    }

    public String getProductCode() {
        return productCode;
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

    public int getAvailableStock() {
        return availableStock;
    }

    public int getChecked() {
        return checked;
    }
}
