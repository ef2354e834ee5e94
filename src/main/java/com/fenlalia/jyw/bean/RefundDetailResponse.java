/*
 * Wraps a refund-detail reply: a numeric code and message, an untyped paymentType, one
 * RefundDetail and a list of ListshowStageDto entries, each reachable through a plain getter and
 * setter.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class RefundDetailResponse {

	private int code;
	private String  msg;
	private Object paymentType;
	private RefundDetail refundDetail;
	private List<ListshowStageDto> listshowStageDto;
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	/**
	 * Hands back the stored list, not a copy, and returns null if it was never set.
	 */
	public List<ListshowStageDto> getListshowStageDto() {
		return listshowStageDto;
	}
	public void setListshowStageDto(List<ListshowStageDto> listshowStageDto) {
		this.listshowStageDto = listshowStageDto;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public Object getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(Object paymentType) {
		this.paymentType = paymentType;
	}
	public RefundDetail getRefundDetail() {
		return refundDetail;
	}
	public void setRefundDetail(RefundDetail refundDetail) {
		this.refundDetail = refundDetail;
	}
	
 
}
