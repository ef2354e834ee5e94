/*
 * Holds one product row of ProductParticipate's list: id, code, name, description, image, two
 * prices, the free-post flag, the prescription type and card icons. All fields are read-only, so
 * values only arrive through reflection or parsing.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class ProductForPmt {

    private int productId;
    private String productCode;
    private String productName;
    private String productDesc;
    private String imageUrl;
    /**
     * Prices are kept as the text the reply sends, so a value such as "12.50" must be parsed
     * before any arithmetic.
     */
    private String ecPrice;
    private String specialPrice;
    /**
     * The flag is a String, not a boolean, so it is compared as text and is null when the reply
     * omits it.
     */
    private String freePost;
    private String drugPrescriptionType;
    /**
     * Under Gson's default naming this field is matched by its exact spelling, suppprtCards; a
     * reply without that key leaves the list null.
     */
    private List<SupportCard> suppprtCards;

    public int getProductId() {
        return productId;
    }

    public String getProductCode() {
        return productCode;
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

    public List<SupportCard> getSuppprtCards() {
        return suppprtCards;
    }
}
