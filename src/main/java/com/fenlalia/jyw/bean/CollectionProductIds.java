/*
 * Wraps one product collection id string; its only constructor requires the id, and the setter can
 * replace it later.
 */
package com.fenlalia.jyw.bean;

public class CollectionProductIds {
    private String productCollectionId;
    public CollectionProductIds(String productCollectionId) {
        this.productCollectionId=productCollectionId;
    }

    public String getProductCollectionId() {
        return productCollectionId;
    }

    public void setProductCollectionId(String productCollectionId) {
        this.productCollectionId = productCollectionId;
    }

}
