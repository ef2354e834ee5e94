/*
 * Holds one product row of a ProductList. Besides the ids, text, image and prices, each row
 * carries its own pmtList and card icons, so promotions are read per product.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class ProductListForDetail {

    /**
     * A String here, while ProductForPmt keeps productId as an int, so comparing ids across the
     * two types needs a conversion.
     */
    private String productId;
    private String productName;
    private String productDesc;
    private String imageUrl;
    /**
     * Prices stay as reply text, for example "9.90", and must be parsed before they can be
     * compared or added.
     */
    private String ecPrice;
    private String specialPrice;
    private String freePost;
    private String drugPrescriptionType;
    /**
     * Each product row has its own list; it is null when the reply has no such key.
     */
    private List<PmtForProductList> pmtList;
    /**
     * Matched by the exact spelling suppprtCards under Gson's default naming; it stays null when
     * the key is absent.
     */
    private List<SupportCard> suppprtCards;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getEcPrice() {
        return ecPrice;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getFreePost() {
        return freePost;
    }

    public String getDrugPrescriptionType() {
        return drugPrescriptionType;
    }

    public List<PmtForProductList> getPmtList() {
        return pmtList;
    }

    public List<SupportCard> getSuppprtCards() {
        return suppprtCards;
    }
}
