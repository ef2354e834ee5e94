/*
 * Describes one coupon offered for a product: its coupon, batch and member-coupon ids, a double
 * amount, a usable amount, a rule description, validity times and an optimal marker, all
 * read-only. The select flag is the only settable field, so callers can mark the chosen coupon.
 * The class is Serializable with a fixed serialVersionUID.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;

public class ProductCouponMobileDtoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int couponId;
    private int batchId;
    private int memberCouponId;
    private double couponAmt;
    private String usableAmt;
    private String applyRuleDesc;
    private String validStartTimeStr;
    private String validEndTimeStr;
    /**
     * The optimal marker is a string, not a boolean, so callers compare its text rather than test
     * it directly.
     */
    private String isOptimal;
    private boolean select;

    public int getCouponId() {
        return couponId;
    }

    public int getBatchId() {
        return batchId;
    }

    public int getMemberCouponId() {
        return memberCouponId;
    }

    public double getCouponAmt() {
        return couponAmt;
    }

    public String getUsableAmt() {
        return usableAmt;
    }

    public String getApplyRuleDesc() {
        return applyRuleDesc;
    }

    public String getValidStartTimeStr() {
        return validStartTimeStr;
    }

    public String getValidEndTimeStr() {
        return validEndTimeStr;
    }

    public String getIsOptimal() {
        return isOptimal;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
