/*
 * Wraps a result with an int code and a message, counts and totals typed as Object, and two
 * CartProduct lists, product and addProduct. It has getters and setters only and no logic.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class ProductListForBuyResponse {
	private int code;
	private String msg;
	/**
	 * These seven fields are Object, so any value type can be stored; callers must check the
	 * runtime type, for example with instanceof, before treating one as a number or string.
	 */
	private Object productCount;
	private Object allProductCount;
	private Object goodsTotalNumber;
	private Object isAll;
	private Object totalprice;
	private Object textShow;
	private Object totalAmt;
	/**
	 * product and addProduct are separate lists; nothing here merges them or checks for overlap.
	 */
	private List<CartProduct> product;
	private List<CartProduct> addProduct;

	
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
	public Object getProductCount() {
		return productCount;
	}
	public void setProductCount(Object productCount) {
		this.productCount = productCount;
	}
	public Object getAllProductCount() {
		return allProductCount;
	}
	public void setAllProductCount(Object allProductCount) {
		this.allProductCount = allProductCount;
	}
	public Object getGoodsTotalNumber() {
		return goodsTotalNumber;
	}
	public void setGoodsTotalNumber(Object goodsTotalNumber) {
		this.goodsTotalNumber = goodsTotalNumber;
	}
	public Object getIsAll() {
		return isAll;
	}
	public void setIsAll(Object isAll) {
		this.isAll = isAll;
	}
	public Object getTotalprice() {
		return totalprice;
	}
	public void setTotalprice(Object totalprice) {
		this.totalprice = totalprice;
	}
	public Object getTextShow() {
		return textShow;
	}
	public void setTextShow(Object textShow) {
		this.textShow = textShow;
	}
	public Object getTotalAmt() {
		return totalAmt;
	}
	public void setTotalAmt(Object totalAmt) {
		this.totalAmt = totalAmt;
	}
	public List<CartProduct> getProduct() {
		return product;
	}
	public void setProduct(List<CartProduct> product) {
		this.product = product;
	}
	public List<CartProduct> getAddProduct() {
		return addProduct;
	}
	public void setAddProduct(List<CartProduct> addProduct) {
		this.addProduct = addProduct;
	}
	
	
}
