/*
 * Holds a code, a count and a list of RefundApplyRecordList entries, with no message text.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class RefundApplyRecordListResponse {

    private int code;
    /**
     * The count comes as its own field, so it need not equal the size of the list.
     */
    private int count;
    private List<RefundApplyRecordList> refundApplyRecordList;

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public List<RefundApplyRecordList> getRefundApplyRecordList() {
        return refundApplyRecordList;
    }
}
