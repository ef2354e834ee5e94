/*
 * Holds two coupon lists of the same element type, one named for the product and one for coupons
 * usable on the member's order, each null until set.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, an instance can be written only if both lists and their
 * ProductCouponMobileDtoBean elements are serializable too.
 */
public class DiscountForProduct implements Serializable {

    private List<ProductCouponMobileDtoBean> productCouponMobileDto;
    private List<ProductCouponMobileDtoBean> memberOrderUsableCouponMobileDto;

    public List<ProductCouponMobileDtoBean> getProductCouponMobileDto() {
        return productCouponMobileDto;
    }

    public void setProductCouponMobileDto(List<ProductCouponMobileDtoBean> productCouponMobileDto) {
        this.productCouponMobileDto = productCouponMobileDto;
    }

    public List<ProductCouponMobileDtoBean> getMemberOrderUsableCouponMobileDto() {
        return memberOrderUsableCouponMobileDto;
    }

    public void setMemberOrderUsableCouponMobileDto(List<ProductCouponMobileDtoBean> memberOrderUsableCouponMobileDto) {
        this.memberOrderUsableCouponMobileDto = memberOrderUsableCouponMobileDto;
    }
}
