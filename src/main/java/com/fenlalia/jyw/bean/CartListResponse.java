/*
 * Holds a cart list response: a status code and message, the cart's products and its totals.
 * Several counts and the total price are Strings, while goodsTotalNumber is an int.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

/**
 * 购物车接口响应对象
 */
public class CartListResponse {
	private String textShow;
	/**
	 * Primitive, so it reads 0 until set.
	 */
	private int code;
	private String msg;
	/**
	 * Read and written through getIsAll and setIsAll rather than isAll and setAll.
	 */
	private boolean isAll;
	/**
	 * These counts and the price below are Strings, so callers must parse them before doing
	 * arithmetic.
	 */
	private String allProductCount;
	private String largestPurchasing;
	private String productCount;
	private String totalprice;
	private int goodsTotalNumber;
	/**
	 * Null until set, so callers must check before iterating.
	 */
	private List<CartProduct> product;

	public String getTextShow() {
		return textShow;
	}

	public void setTextShow(String textShow) {
		this.textShow = textShow;
	}

	public String getLargestPurchasing() {
		return largestPurchasing;
	}

	public void setLargestPurchasing(String largestPurchasing) {
		this.largestPurchasing = largestPurchasing;
	}

	public int getGoodsTotalNumber() {
		return goodsTotalNumber;
	}

	public void setGoodsTotalNumber(int goodsTotalNumber) {
		this.goodsTotalNumber = goodsTotalNumber;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public boolean getIsAll() {
		return isAll;
	}

	public void setIsAll(boolean isAll) {
		this.isAll = isAll;
	}

	public String getAllProductCount() {
		return allProductCount;
	}

	public void setAllProductCount(String allProductCount) {
		this.allProductCount = allProductCount;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<CartProduct> getProduct() {
		return product;
	}

	public void setProduct(List<CartProduct> product) {
		this.product = product;
	}

}
