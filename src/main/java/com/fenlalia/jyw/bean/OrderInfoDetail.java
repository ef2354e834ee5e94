/*
 * Models a summary of one order: fee strings, status ints, payment fields, a list of
 * ListOrderItems and a few display ints such as type and position, each behind a plain getter and
 * setter. It implements Cloneable and overrides clone so a copy of an instance can be taken. The
 * copy is shallow, so the item list and all string fields are shared with the original. Unset ints
 * read 0 and unset object fields read null.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class OrderInfoDetail implements Cloneable{

    /**
     * orderNo : 1582833135
     * goodsSeller : 0
     * orderFee : 0.00
     * paidFee : 0.00
     * orderPayFee : 0.00
     * orderReturnFee : 0.00
     * orderRealFee : 108.60
     * multiChannelId : NULL
     * codeNotes : NULL
     * orderStatus : 1
     * deliveryFee : 0.00
     * isPay : true
     * commitTime : 2017-10-31 17:25:49
     * haveCfy : 0
     * paymentType : 0
     */

    private String orderNo;
    private String goodsSeller;
    /**
     * Fees are strings, so arithmetic or numeric comparison needs parsing; "0.00" and "0.0" are
     * equal amounts but different strings.
     */
    private String orderFee;
    private String paidFee;
    private String orderPayFee;
    private String orderReturnFee;
    private String orderRealFee;
    /**
     * multiChannelId and codeNotes are plain strings. A text value such as "NULL" is a four-letter
     * string, not Java null, so a null check alone will not catch it.
     */
    private String multiChannelId;
    private String codeNotes;
    private int orderStatus;
    private String deliveryFee;
    private String isPay;
    private String commitTime;
    private int haveCfy;
    private String paymentType;
    /**
     * The item type is ListOrderItems, a separate class from the nested ListOrderItemsBean used by
     * OrderDetailInfo, so items cannot be moved between the two without conversion.
     */
    private List<ListOrderItems> listOrderItems;
    private String supportMsg;
    /**
     * type, orderPosition and commentSuperadditionStatus are free ints with no validation; an
     * unset one reads 0.
     */
    private int type;
    private int orderPosition;
    private int commentSuperadditionStatus;

    public int getCommentSuperadditionStatus() {
        return commentSuperadditionStatus;
    }

    public void setCommentSuperadditionStatus(int commentSuperadditionStatus) {
        this.commentSuperadditionStatus = commentSuperadditionStatus;
    }

    public int getOrderPosition() {
        return orderPosition;
    }

    public void setOrderPosition(int orderPosition) {
        this.orderPosition = orderPosition;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSupportMsg() {
        return supportMsg;
    }

    public void setSupportMsg(String supportMsg) {
        this.supportMsg = supportMsg;
    }




    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getGoodsSeller() {
        return goodsSeller;
    }

    public void setGoodsSeller(String goodsSeller) {
        this.goodsSeller = goodsSeller;
    }

    public String getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(String orderFee) {
        this.orderFee = orderFee;
    }

    public String getPaidFee() {
        return paidFee;
    }

    public void setPaidFee(String paidFee) {
        this.paidFee = paidFee;
    }

    public String getOrderPayFee() {
        return orderPayFee;
    }

    public void setOrderPayFee(String orderPayFee) {
        this.orderPayFee = orderPayFee;
    }

    public String getOrderReturnFee() {
        return orderReturnFee;
    }

    public void setOrderReturnFee(String orderReturnFee) {
        this.orderReturnFee = orderReturnFee;
    }

    public String getOrderRealFee() {
        return orderRealFee;
    }

    public void setOrderRealFee(String orderRealFee) {
        this.orderRealFee = orderRealFee;
    }

    public String getMultiChannelId() {
        return multiChannelId;
    }

    public void setMultiChannelId(String multiChannelId) {
        this.multiChannelId = multiChannelId;
    }

    public String getCodeNotes() {
        return codeNotes;
    }

    public void setCodeNotes(String codeNotes) {
        this.codeNotes = codeNotes;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }

    /**
     * Returns the stored list itself, which a clone also shares.
     */
    public List<ListOrderItems> getListOrderItems() {
        return listOrderItems;
    }

    public void setListOrderItems(List<ListOrderItems> listOrderItems) {
        this.listOrderItems = listOrderItems;
    }

    public int getHaveCfy() {
        return haveCfy;
    }

    public void setHaveCfy(int haveCfy) {
        this.haveCfy = haveCfy;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Object.clone copies each field's value: ints are duplicated, while the list and strings are
     * shared references, so adding an item to the clone's list also adds it to this order's list.
     * The result is typed Object, so callers cast it back to OrderInfoDetail.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        OrderInfoDetail cloned = (OrderInfoDetail)super.clone();
        return super.clone();
    }
}
