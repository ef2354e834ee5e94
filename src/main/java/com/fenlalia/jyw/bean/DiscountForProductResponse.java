/*
 * Wraps a single DiscountForProduct result behind a getter.
 */
package com.fenlalia.jyw.bean;

public class DiscountForProductResponse {

    private DiscountForProduct result;

    public DiscountForProduct getResult() {
        return result;
    }
}
