/*
 * Cart-add request: product id, count and product code, all fixed by the constructor.
 */
package com.fenlalia.jyw.bean;

public class AddCart {

    private int productId;
    private int count;
    private String productCode;

    public AddCart(int productId, int count, String productCode) {
        this.productId = productId;
        this.count = count;
        this.productCode = productCode;
    }

    public int getProductId() {
        return productId;
    }

    public int getCount() {
        return count;
    }

    public String getProductCode() {
        return productCode;
    }
}
