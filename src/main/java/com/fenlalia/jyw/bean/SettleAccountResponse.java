/*
 * Holds a checkout settlement reply: a status code and message, price and postage as Strings,
 * totals as doubles, counts and int flags, a default address, a Distribution and the list of
 * CartProduct lines. Every member is a field with a getter and setter. None computes one value
 * from another, so totals and counts agree only if whoever fills the object makes them agree.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class SettleAccountResponse {




	private int code;
	private String msg;
	private String price;
	private String postage;
	/**
	 * Exposed as getTotalAmount/setTotalAmount, and totalPrice as getTotalprice/setTotalprice, so
	 * accessor-based binding and field-based binding see different names for these two values.
	 */
	private double totalAmt;
	private double totalPrice;
	/**
	 * productCount is a String while allProductCount and goodsTotalNumber are ints; no conversion
	 * links them.
	 */
	private String productCount;
	private String textShow;
	private AddressList defaultAddress;
	private int allProductCount;
	private int sharePowerCount;
	private int useInvoice;
	private int useCoupon;
	private int haveDrug;
	
	public int getHaveDrug() {
		return haveDrug;
	}
	public void setHaveDrug(int haveDrug) {
		this.haveDrug = haveDrug;
	}
	/**
	 * Declared between methods, like goodsTotalNumber and product further down. Position does not
	 * affect initialization, and all three start null or 0 like the rest.
	 */
	private Distribution distribution;
	

	public int getSharePowerCount() {
		return sharePowerCount;
	}
	public void setSharePowerCount(int sharePowerCount) {
		this.sharePowerCount = sharePowerCount;
	}
	public int getUseCoupon() {
		return useCoupon;
	}
	public void setUseCoupon(int useCoupon) {
		this.useCoupon = useCoupon;
	}
	public int getUseInvoice() {
		return useInvoice;
	}
	public void setUseInvoice(int useInvoice) {
		this.useInvoice = useInvoice;
	}
	public String getProductCount() {
		return productCount;
	}
	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public double getTotalAmount() {
		return totalAmt;
	}
	public void setTotalAmount(double totalAmt) {
		this.totalAmt = totalAmt;
	}
	public String getTextShow() {
		return textShow;
	}

	public void setTextShow(String textShow) {
		this.textShow = textShow;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}


	public double getTotalprice() {
		return totalPrice;
	}

	public void setTotalprice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public AddressList getDefaultAddress() {
		return defaultAddress;
	}

	public void setDefaultAddress(AddressList defaultAddress) {
		this.defaultAddress = defaultAddress;
	}

	public int getAllProductCount() {
		return allProductCount;
	}

	public void setAllProductCount(int allProductCount) {
		this.allProductCount = allProductCount;
	}




	private int goodsTotalNumber;
	private List<CartProduct> product;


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
	public Distribution getDistribution() {
		return distribution;
	}
	public void setDistribution(Distribution distribution) {
		this.distribution = distribution;
	}
	
	public int getGoodsTotalNumber() {
		return goodsTotalNumber;
	}
	public void setGoodsTotalNumber(int goodsTotalNumber) {
		this.goodsTotalNumber = goodsTotalNumber;
	}
	public String getPostage() {
		return postage;
	}
	public void setPostage(String postage) {
		this.postage = postage;
	}
	/**
	 * Returns the stored list reference, not a copy, so changes made through it alter this
	 * object's list.
	 */
	public List<CartProduct> getProduct() {
		return product;
	}
	public void setProduct(List<CartProduct> product) {
		this.product = product;
	}
}
