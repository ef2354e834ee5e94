/*
 * Holds a shopping-cart response: a status code and message, several item counts, price figures
 * and a list of ProductForShopCart entries. Each getter returns the field as stored and each
 * setter overwrites it without checks. Unset ints read 0, the double 0.0, the boolean false and
 * objects null.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class ShopCartResponse {
    private String freePostTitle;



    public String getFreePostTitle() {
        return freePostTitle;
    }

    public void setFreePostTitle(String freePostTitle) {
        this.freePostTitle = freePostTitle;
    }

    private int code;
    private String msg;
    /**
     * productCount, allProductCount and goodsTotalNumber are independent ints; none is computed
     * from the product list here.
     */
    private int productCount;
    /**
     * Typed Object, so whatever value was set comes back unchanged and callers must cast it
     * themselves.
     */
    private Object addProduct;
    private int allProductCount;
    private int goodsTotalNumber;
    /**
     * Defaults to false when never set.
     */
    private boolean isAll;
    /**
     * The total appears twice, as text in totalprice and as a double in totalAmt; each is set
     * separately, so nothing keeps them equal.
     */
    private String totalprice;
    private String textShow;
    private double totalAmt;
    /**
     * Stored and returned by reference without copying; null if setProduct was never called.
     */
    private List<ProductForShopCart> product;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public Object getAddProduct() {
        return addProduct;
    }

    public void setAddProduct(Object addProduct) {
        this.addProduct = addProduct;
    }

    public int getAllProductCount() {
        return allProductCount;
    }

    public void setAllProductCount(int allProductCount) {
        this.allProductCount = allProductCount;
    }

    public int getGoodsTotalNumber() {
        return goodsTotalNumber;
    }

    public void setGoodsTotalNumber(int goodsTotalNumber) {
        this.goodsTotalNumber = goodsTotalNumber;
    }

    public boolean getIsAll() {
        return isAll;
    }

    public void setIsAll(boolean isAll) {
        this.isAll = isAll;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getTextShow() {
        return textShow;
    }

    public void setTextShow(String textShow) {
        this.textShow = textShow;
    }

    public double getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(double totalAmt) {
        this.totalAmt = totalAmt;
    }

    public List<ProductForShopCart> getProduct() {
        return product;
    }

    public void setProduct(List<ProductForShopCart> product) {
        this.product = product;
    }


}
