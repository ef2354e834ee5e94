/*
 * Holds the text of a refund: its reason, another reason, the status notes and the paid fee.
 */
package com.fenlalia.jyw.bean;

public class RefundDetail {

    private String refundReason;
    private String refundOtherReason;
    private String applyStatusNotes;
    /**
     * The fee is text, such as "25.00", so it must be parsed before any arithmetic.
     */
    private String paidFee;

    public String getRefundReason() {
        return refundReason;
    }

    public String getRefundOtherReason() {
        return refundOtherReason;
    }

    public String getApplyStatusNotes() {
        return applyStatusNotes;
    }

    public String getPaidFee() {
        return paidFee;
    }
}
