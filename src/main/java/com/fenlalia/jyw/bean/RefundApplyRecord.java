/*
 * Holds one refund application as plain mutable state. Each of the twenty private fields has a
 * getter that returns the field as stored and a setter that assigns it without checks. No method
 * reads another field, so nothing is derived, validated or ordered here, and setter calls in any
 * order give the same object. Fields left unset keep Java defaults: null for references and 0 for
 * the int, long and double ones.
 */
package com.fenlalia.jyw.bean;

public class RefundApplyRecord {
	
private String refundApplyNo;
/**
 * As a primitive int this reads 0 when never set, so a missing value cannot be told apart from an
 * explicit zero; the same holds for every int, long and double field here.
 */
private int  memberId;
private String  orderNo;
private String  applyStatus;
/**
 * The three long times (applyTime, editTime, addTime) carry no unit or format in this class;
 * whatever number is set is returned unchanged.
 */
private long   applyTime;
private String  serviceType;
private double  paidFee;
private String  refundReason;
/**
 * Declared as Object, like memberRemark, editUserId and finishTime, so any value type can be
 * stored; readers must check the runtime type before casting, or the cast fails with
 * ClassCastException at the caller.
 */
private Object  refundOtherReason;
/**
 * Typed String here, while the matching field in RefundApplyRecordList is Object, so copying a
 * value from that class into this one needs a type check and cast.
 */
private String  auditRefuseReason;
private Object  memberRemark;
private long   editTime;	
private String  isDelete;
private String  refundDealFlag;
private int  addUserId;
private long   addTime;
private Object  editUserId;
private double  refundAmt;
private Object finishTime;
private String applyStatusNotes;

public String getRefundApplyNo() {
    return this.refundApplyNo;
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
    return this.applyStatus;
}
public void setApplyStatus(String applyStatus) {
    this.applyStatus = applyStatus;
}

public String getServiceType() {
    return this.serviceType;
}
public void setServiceType(String serviceType) {
    this.serviceType = serviceType;
}

public double getRefundAmt() {
    return refundAmt;
}

public void setRefundAmt(double refundAmt) {
    this.refundAmt = refundAmt;
}

public Object getFinishTime() {
    return finishTime;
}

public void setFinishTime(Object finishTime) {
    this.finishTime = finishTime;
}
public String getRefundReason() {
    return this.refundReason;
}
public void setRefundReason(String refundReason) {
    this.refundReason = refundReason;
}
public Object getRefundOtherReason() {
    return this.refundOtherReason;
}
public void setRefundOtherReason(Object refundOtherReason) {
    this.refundOtherReason = refundOtherReason;
}
public Object getMemberRemark() {
    return this.memberRemark;
}
public void setMemberRemark(Object memberRemark) {
    this.memberRemark = memberRemark;
}
public long getApplyTime() {
    return this.applyTime;
}
public void setApplyTime(long applyTime) {
    this.applyTime = applyTime;
}
public int getMemberId() {
    return this.memberId;
}
public void setMemberId(int memberId) {
    this.memberId = memberId;
}
public String getAuditRefuseReason() {
    return this.auditRefuseReason;
}
public void setAuditRefuseReason(String auditRefuseReason) {
    this.auditRefuseReason = auditRefuseReason;
}
public String getRefundDealFlag() {
    return this.refundDealFlag;
}
public void setRefundDealFlag(String refundDealFlag) {
    this.refundDealFlag = refundDealFlag;
}
public int getAddUserId() {
    return this.addUserId;
}
public void setAddUserId(int addUserId) {
    this.addUserId = addUserId;
}
public long getAddTime() {
    return this.addTime;
}
public void setAddTime(long addTime) {
    this.addTime = addTime;
}
public Object getEditUserId() {
    return this.editUserId;
}
public void setEditUserId(Object editUserId) {
    this.editUserId = editUserId;
}
public long getEditTime() {
    return this.editTime;
}
public void setEditTime(long editTime) {
    this.editTime = editTime;
}
public String getIsDelete() {
	return isDelete;
}
public void setIsDelete(String isDelete) {
	this.isDelete = isDelete;
}
public double getPaidFee() {
	return paidFee;
}
public void setPaidFee(double paidFee) {
	this.paidFee = paidFee;
}
public String getApplyStatusNotes() {
	return applyStatusNotes;
}
public void setApplyStatusNotes(String applyStatusNotes) {
	this.applyStatusNotes = applyStatusNotes;
}



}
