/*
 * Describes one Promotion entry with ids, type codes, an icon, a price, display texts, usage
 * values and lists of CommDate and ProductBuyAdd objects, as plain fields with getters and setters
 * and no logic. It is Serializable, which lets it be carried inside ProductDetailInfo's pmtDtoList
 * through Java serialization.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;
import java.util.List;

public class Promotion implements Serializable{
	private int pmtId;
	private int pmtType;
	private String pmtIcon;
	private int productId;
	private String productCode;
	/**
	 * enableUseCoupon and usablePlatform are Strings, not booleans or codes, so callers compare
	 * their text.
	 */
	private String enableUseCoupon;
	private String usablePlatform;
	/**
	 * A double here, while ProductDetailInfo and SkuGoodsListBean hold ecPrice as a String, so
	 * moving a value between them needs parsing or formatting.
	 */
	private double ecPrice;
	private int dateType;
	private int execType;
	private String pmtName;
	private String showLabel;
	private String showText;
	/**
	 * isUsed is an int here and in ProductForShopCart; limitNum is an int while ProductForShopCart
	 * keeps maxNumLimit as a String.
	 */
	private int isUsed;
	private int limitNum;
	/**
	 * Java serialization of this object also writes these lists, so it succeeds only if they and
	 * their elements are serializable.
	 */
	private List<CommDate> commDate;
	private List<ProductBuyAdd> productBuyAdd;
	
	public int getPmtId() {
		return pmtId;
	}
	public void setPmtId(int pmtId) {
		this.pmtId = pmtId;
	}
	public int getPmtType() {
		return pmtType;
	}
	public void setPmtType(int pmtType) {
		this.pmtType = pmtType;
	}
	public String getPmtIcon() {
		return pmtIcon;
	}
	public void setPmtIcon(String pmtIcon) {
		this.pmtIcon = pmtIcon;
	}
	public int getProductId() {
		return productId;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getEnableUseCoupon() {
		return enableUseCoupon;
	}
	public void setEnableUseCoupon(String enableUseCoupon) {
		this.enableUseCoupon = enableUseCoupon;
	}
	public String getUsablePlatform() {
		return usablePlatform;
	}
	public void setUsablePlatform(String usablePlatform) {
		this.usablePlatform = usablePlatform;
	}
	public double getEcPrice() {
		return ecPrice;
	}
	public void setEcPrice(double ecPrice) {
		this.ecPrice = ecPrice;
	}
	public int getDateType() {
		return dateType;
	}
	public void setDateType(int dateType) {
		this.dateType = dateType;
	}
	public int getExecType() {
		return execType;
	}
	public void setExecType(int execType) {
		this.execType = execType;
	}
	public String getPmtName() {
		return pmtName;
	}
	public void setPmtName(String pmtName) {
		this.pmtName = pmtName;
	}
	public String getShowLabel() {
		return showLabel;
	}
	public void setShowLabel(String showLabel) {
		this.showLabel = showLabel;
	}
	public String getShowText() {
		return showText;
	}
	public void setShowText(String showText) {
		this.showText = showText;
	}
	public int getIsUsed() {
		return isUsed;
	}
	public void setIsUsed(int isUsed) {
		this.isUsed = isUsed;
	}
	public int getLimitNum() {
		return limitNum;
	}
	public void setLimitNum(int limitNum) {
		this.limitNum = limitNum;
	}
	public List<CommDate> getCommDate() {
		return commDate;
	}
	public void setCommDate(List<CommDate> commDate) {
		this.commDate = commDate;
	}
	public List<ProductBuyAdd> getProductBuyAdd() {
		return productBuyAdd;
	}
	public void setProductBuyAdd(List<ProductBuyAdd> productBuyAdd) {
		this.productBuyAdd = productBuyAdd;
	}
	
	
}
