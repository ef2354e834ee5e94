/*
 * Describes one member coupon by its numeric id, amount, usable amount, rule description, status,
 * and validity start and end times. The amounts and times are all strings, so callers parse them
 * before comparing or computing.
 */
package com.fenlalia.jyw.bean;

public class MemberCouponMobileDto {

    private int couponId;
    private String couponAmt;
    private String usableAmt;
    private String applyRuleDesc;
    private String couponStatus;
    private String validStartTimeStr;
    private String validEndTimeStr;

    public int getCouponId() {
        return couponId;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public String getUsableAmt() {
        return usableAmt;
    }

    public String getApplyRuleDesc() {
        return applyRuleDesc;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public String getValidStartTimeStr() {
        return validStartTimeStr;
    }

    public String getValidEndTimeStr() {
        return validEndTimeStr;
    }
}
