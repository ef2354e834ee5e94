/*
 * Carries one refund application as shown in a list, together with the order items that belong to
 * it. It is a passive holder: sixteen fields with paired getters and setters, no logic between
 * them and no checks on what is set. Unset references stay null and numbers stay 0.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class RefundApplyRecordList {

	
private String  serviceType;
private String  refundApplyNo;

private String  applyStatus;
private String codeNotes;
private String applyStatusNotes;
/**
 * orderStatus is an int while applyStatus is a String; nothing here converts between them or keeps
 * them consistent.
 */
private int  orderStatus;
private  String orderNo;
private int  memberId;

private double  paidFee;
/**
 * Object here but String in RefundApplyRecord, so any value type may arrive; cast only after
 * checking its type.
 */
private Object auditRefuseReason;



private Object memberRemark;

private String refundReason;
private Object refundOtherReason;

private String refundDealFlag;

private long  applyTime;

/**
 * Null until setListOrderItems is called, so callers iterating the items must check for null
 * first.
 */
private List<ListOrderItems> listOrderItems;




public String getRefundApplyNo() {
      return refundApplyNo;
}

public void setRefundApplyNo(String refundApplyNo) {
      this.refundApplyNo = refundApplyNo;
}

public String getOrderNo() {
	return orderNo;
}
public void setOrderNo(String orderNo) {
	this.orderNo = orderNo;
}

public String getApplyStatus() {
      return applyStatus;
}

public void setApplyStatus(String applyStatus) {
      this.applyStatus = applyStatus;
}



public String getServiceType() {
      return serviceType;
}

public void setServiceType(String serviceType) {
      this.serviceType = serviceType;
}

public String getRefundReason() {
      return refundReason;
}

public void setRefundReason(String refundReason) {
      this.refundReason = refundReason;
}

public Object getRefundOtherReason() {
      return refundOtherReason;
}

public void setRefundOtherReason(Object refundOtherReason) {
      this.refundOtherReason = refundOtherReason;
}

public Object getMemberRemark() {
      return memberRemark;
}

public void setMemberRemark(Object memberRemark) {
      this.memberRemark = memberRemark;
}

public long getApplyTime() {
      return applyTime;
}

public void setApplyTime(long applyTime) {
      this.applyTime = applyTime;
}

public int getMemberId() {
      return memberId;
}

public void setMemberId(int memberId) {
      this.memberId = memberId;
}

public Object getAuditRefuseReason() {
      return auditRefuseReason;
}

public void setAuditRefuseReason(Object auditRefuseReason) {
      this.auditRefuseReason = auditRefuseReason;
}


public String getRefundDealFlag() {
      return refundDealFlag;
}

public void setRefundDealFlag(String refundDealFlag) {
      this.refundDealFlag = refundDealFlag;
}

public double getPaidFee() {
	return paidFee;
}

public void setPaidFee(double paidFee) {
	this.paidFee = paidFee;
}

/**
 * Returns the stored list itself, not a copy, so adding or removing items through the result
 * changes this object's list.
 */
public List<ListOrderItems> getListOrderItems() {
	return listOrderItems;
}

/**
 * Keeps the caller's list reference, so later changes the caller makes to that list show up here
 * too.
 */
public void setListOrderItems(List<ListOrderItems> listOrderItems) {
	this.listOrderItems = listOrderItems;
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

public String getApplyStatusNotes() {
	return applyStatusNotes;
}

public void setApplyStatusNotes(String applyStatusNotes) {
	this.applyStatusNotes = applyStatusNotes;
}




}
