/*
 * Holds one int quantity, set only by the constructor and never changed afterwards.
 */
package com.fenlalia.jyw.event;

public class QuantityBean {

    private int quantity;

    public QuantityBean(int quantity) {
        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }
}
