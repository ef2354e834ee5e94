/*
 * Pairs a distribution name with its price, both kept as text; the price is not parsed here, so
 * callers must convert it before doing any arithmetic.
 */
package com.fenlalia.jyw.bean;

public class Distribution {

    private String distributionName;
    private String distributionPrice;

    public String getDistributionName() {
        return distributionName;
    }

    public void setDistributionName(String distributionName) {
        this.distributionName = distributionName;
    }

    public String getDistributionPrice() {
        return distributionPrice;
    }

    public void setDistributionPrice(String distributionPrice) {
        this.distributionPrice = distributionPrice;
    }
}
