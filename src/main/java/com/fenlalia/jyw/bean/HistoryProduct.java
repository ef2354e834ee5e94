/*
 * Describes one browsed product by its record id, product id, name, image, text price and browse
 * time, with a state flag. Only browseTime and state have setters, so callers can rewrite the
 * shown time or mark the entry.
 */
package com.fenlalia.jyw.bean;

public class HistoryProduct {

    private int id;
    private int productId;
    private String productName;
    private String imageUrl;
    private String ecPrice;
    private String browseTime;
    private boolean state;

    public int getId() {
        return id;
    }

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

    public String getBrowseTime() {
        return browseTime;
    }

    public void setBrowseTime(String browseTime) {
        this.browseTime = browseTime;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
