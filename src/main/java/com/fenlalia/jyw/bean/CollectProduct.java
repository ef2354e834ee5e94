/*
 * Describes one collected product by its ids, code, name, image, price and prescription type, all
 * read-only, plus a state flag that callers change through setState.
 */
package com.fenlalia.jyw.bean;

public class CollectProduct {

    private int productCollectionId;
    private int productId;
    private String productCode;
    private String productName;
    private String imageUrl;
    /**
     * The price is kept as text, so any arithmetic needs the caller to parse it first.
     */
    private String ecPrice;
    private int drugPrescriptionType;
    private boolean state;

    public int getProductCollectionId() {
        return productCollectionId;
    }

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

    public int getDrugPrescriptionType() {
        return drugPrescriptionType;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
