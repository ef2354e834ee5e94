/*
 * Bundles start and end validity strings, a pmtStatus int, a pmtTime string and a list of
 * ProductForMiao items, each behind a plain getter and setter. It implements Serializable, so
 * serializing an instance also requires the list and every ProductForMiao in it to be
 * serializable.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;
import java.util.List;

public class MiaoDto implements Serializable{
    /*      "validEndTime": null,
            "validStartTime": null,
            "pmtStatus": 0,
            "pmtTime": "19:00",
            "productList*/


    private String validEndTime;
    private String validStartTime;
    private int pmtStatus;
    private String pmtTime;
    private List<ProductForMiao> productList;

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public int getPmtStatus() {
        return pmtStatus;
    }

    public void setPmtStatus(int pmtStatus) {
        this.pmtStatus = pmtStatus;
    }

    public String getPmtTime() {
        return pmtTime;
    }

    public void setPmtTime(String pmtTime) {
        this.pmtTime = pmtTime;
    }

    public List<ProductForMiao> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductForMiao> productList) {
        this.productList = productList;
    }
}
