/*
 * Wraps one DiscountForProduct, stored by reference in the constructor and returned as is by
 * getDiscount.
 */
package com.fenlalia.jyw.event;

import com.fenlalia.jyw.bean.DiscountForProduct;

public class ProductDiscountBean {

    private DiscountForProduct discount;

    public ProductDiscountBean(DiscountForProduct discount) {
        this.discount = discount;
    }

    public DiscountForProduct getDiscount() {
        return discount;
    }
}
