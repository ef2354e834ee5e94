/*
 * Serializable holder of three double amounts for one deduction choice, read and written through
 * plain accessors.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;

/**
 * Setters store each amount as given; nothing here keeps subtractAmt within maxSubtractAmt or ties
 * either of them to dataValue.
 */
public class CommDate implements Serializable {
    private double dataValue; //选中值
    private double subtractAmt; //当前拓扑应扣值
    private double maxSubtractAmt; //当前拓扑最大可扣值

    public double getDataValue() {
        return dataValue;
    }

    public void setDataValue(double dataValue) {
        this.dataValue = dataValue;
    }

    public double getSubtractAmt() {
        return subtractAmt;
    }

    public void setSubtractAmt(double subtractAmt) {
        this.subtractAmt = subtractAmt;
    }

    public double getMaxSubtractAmt() {
        return maxSubtractAmt;
    }

    public void setMaxSubtractAmt(double maxSubtractAmt) {
        this.maxSubtractAmt = maxSubtractAmt;
    }
}
