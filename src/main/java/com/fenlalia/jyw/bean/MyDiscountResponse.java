/*
 * Holds a numeric code, a top-level count and a ResultBean with three coupon counts (not used,
 * already used and expired) plus the MemberCouponMobileDto list. None of these counts is derived
 * here from the list or from each other; each is a separate field.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class MyDiscountResponse {

    private int code;
    private int count;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int notUsedCount;
        private int alreadyUsedCount;
        private int expiredCount;
        private List<MemberCouponMobileDto> memberCouponMobileDto;

        public int getNotUsedCount() {
            return notUsedCount;
        }

        public int getAlreadyUsedCount() {
            return alreadyUsedCount;
        }

        public int getExpiredCount() {
            return expiredCount;
        }

        public List<MemberCouponMobileDto> getMemberCouponMobileDto() {
            return memberCouponMobileDto;
        }
    }
}
