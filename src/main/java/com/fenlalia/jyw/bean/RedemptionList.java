/*
 * Keeps a titled set of ProductForRedemption entries with a checked count, a pmtUse value and a
 * total price, as plain fields with getters and setters and no logic; it is Serializable.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;
import java.util.List;

public class RedemptionList implements Serializable {
	private String title;
	private String titleNext;
	private int pmtUse;
	private int productBuyAddCheckedNum;
	/**
	 * Stored as given; nothing here sums it from the entries.
	 */
	private double totalPrice;
	/**
	 * Its getter shares the name getProductBuyAdd with Promotion and ProductForShopCart but
	 * returns ProductForRedemption elements, not ProductBuyAdd.
	 */
	private List<ProductForRedemption> productBuyAdd;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitleNext() {
		return titleNext;
	}
	public void setTitleNext(String titleNext) {
		this.titleNext = titleNext;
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
	public double getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
	public List<ProductForRedemption> getProductBuyAdd() {
		return productBuyAdd;
	}
	public void setProductBuyAdd(List<ProductForRedemption> productBuyAdd) {
		this.productBuyAdd = productBuyAdd;
	}

	
}
