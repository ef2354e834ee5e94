/*
 * Holds only a list of ProductCouponMobileDtoBean as result, with no code field.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class UsableUDiscountListResponse {

    private List<ProductCouponMobileDtoBean> result;

    public List<ProductCouponMobileDtoBean> getResult() {
        return result;
    }
}
