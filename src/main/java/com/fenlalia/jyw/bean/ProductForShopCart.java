/*
 * Groups cart entries: a list of CartProduct objects together with pmt fields, a list of
 * ProductBuyAdd objects, and a summed price and count. It is a plain bean with getters and setters
 * and no logic, and unlike ProductDetail it does not implement Serializable, so Java serialization
 * of an instance throws NotSerializableException.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class ProductForShopCart {
	private List<ProductBuyAdd> productBuyAdd;
	private String pmtTitle2;
	private int pmtId;
	private String pmtName;
	/**
	 * usableAmt and promotionAmt are Strings while amt is an int and sumPrice a double, so
	 * combining them needs parsing or conversion first.
	 */
	private String usableAmt;
	private String promotionAmt;
	private int isUsed;
	private int pmtType;
	/**
	 * A String, not a number, though Promotion keeps its limitNum as an int.
	 */
	private String maxNumLimit;	
	private int amt;
	private String pmtTitle;
	/**
	 * sumPrice and sumCount are stored as given; nothing here recomputes them from the product
	 * list, so they stay stale if the list changes without a setter call.
	 */
	private double sumPrice;
	private int sumCount;	
	private int pmtUse;
	/**
	 * Same name as in RedemptionList, where productBuyAdd holds ProductForRedemption rather than
	 * ProductBuyAdd.
	 */
	private int productBuyAddCheckedNum;
	private List<CartProduct> product;
	
	public String getPmtTitle2() {
		return pmtTitle2;
	}
	public void setPmtTitle2(String pmtTitle2) {
		this.pmtTitle2 = pmtTitle2;
	}
	
	public List<ProductBuyAdd> getProductBuyAdd() {
		return productBuyAdd;
	}
	public void setProductBuyAdd(List<ProductBuyAdd> productBuyAdd) {
		this.productBuyAdd = productBuyAdd;
	}
	public int getPmtId() {
		return pmtId;
	}
	public void setPmtId(int pmtId) {
		this.pmtId = pmtId;
	}
	public String getPmtName() {
		return pmtName;
	}
	public void setPmtName(String pmtName) {
		this.pmtName = pmtName;
	}
	public String getUsableAmt() {
		return usableAmt;
	}
	public void setUsableAmt(String usableAmt) {
		this.usableAmt = usableAmt;
	}
	public String getPromotionAmt() {
		return promotionAmt;
	}
	public void setPromotionAmt(String promotionAmt) {
		this.promotionAmt = promotionAmt;
	}
	public int getIsUsed() {
		return isUsed;
	}
	public void setIsUsed(int isUsed) {
		this.isUsed = isUsed;
	}
	public int getPmtType() {
		return pmtType;
	}
	public void setPmtType(int pmtType) {
		this.pmtType = pmtType;
	}
	public String getMaxNumLimit() {
		return maxNumLimit;
	}
	public void setMaxNumLimit(String maxNumLimit) {
		this.maxNumLimit = maxNumLimit;
	}
	public int getAmt() {
		return amt;
	}
	public void setAmt(int amt) {
		this.amt = amt;
	}
	public String getPmtTitle() {
		return pmtTitle;
	}
	public void setPmtTitle(String pmtTitle) {
		this.pmtTitle = pmtTitle;
	}
	public double getSumPrice() {
		return sumPrice;
	}
	public void setSumPrice(double sumPrice) {
		this.sumPrice = sumPrice;
	}
	public int getSumCount() {
		return sumCount;
	}
	public void setSumCount(int sumCount) {
		this.sumCount = sumCount;
	}
	public int getPmtUse() {
		return pmtUse;
	}
	public void setPmtUse(int pmtUse) {
		this.pmtUse = pmtUse;
	}
	public int getProductBuyAddCheckedNum() {
		return productBuyAddCheckedNum;
	}
	public void setProductBuyAddCheckedNum(int productBuyAddCheckedNum) {
		this.productBuyAddCheckedNum = productBuyAddCheckedNum;
	}
	public List<CartProduct> getProduct() {
		return product;
	}
	public void setProduct(List<CartProduct> product) {
		this.product = product;
	}
	

	
}
