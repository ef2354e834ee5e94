/*
 * Carries the core data of one product: its prices, stock, flags, descriptive texts and a list of
 * Promotion objects, as plain fields with getters and setters and no logic. It is Serializable,
 * and so is Promotion, so the promotion list can travel with it through Java serialization when
 * the list itself is serializable. Field types are mixed: some flags are ints and some are
 * Strings, and prices are Strings except specialPrice.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;
import java.util.List;

public class ProductDetailInfo implements Serializable{
	private String commision;
	private String productCode;
	/**
	 * showCoupon, showPmt and freePost are int flags, unlike isBuyNow, isOnsale, isShareNow and
	 * isShareProduct, which are Strings; check each by its own type.
	 */
	private int showCoupon;
	private int showPmt;
	/**
	 * marketPrice and ecPrice are Strings while specialPrice is an int, so any arithmetic across
	 * them needs parsing first; Promotion keeps its ecPrice as a double.
	 */
	private String marketPrice;
	private String isBuyNow;//是否立即购买
	private int specialPrice;
	private int freePost;
	/**
	 * Elements are Promotion beans; the setter stores the given list reference, so later changes
	 * to that list show through the getter.
	 */
	private List<Promotion> pmtDtoList;
	/**
	 * productId and proCatalogId are ints here, whereas SkuGoodsListBean in ProductSkuResponse
	 * keeps its productId as a String.
	 */
	private int productId;
	private int proCatalogId;
	private String ecPrice;
	private String productName;
	private String packageStandard;
	private String weight;
	private String producer;
	private String drugPrescriptionType;
	private String productCommonName;
	private String productAliasName;
	private String qualityLimit;
	private String productDesc;
	private String approvalNumber;
	/**
	 * A plain int taken as given; unlike SkuGoodsListBean.getAvailableStock, nothing parses text
	 * or substitutes 0 here, though an unset field reads as 0 by Java default.
	 */
	private int availableStock;
	private String isOnsale;
	private String isShareNow;//是否 立即分享
	private String isShareProduct;//是否 指定商品
	/**
	 * An int, while the other sharing fields just above are Strings.
	 */
	private int sharePower;

	public int getSharePower() {
		return sharePower;
	}
	public void setSharePower(int sharePower) {
		this.sharePower = sharePower;
	}
	public String getIsShareNow() {
		return isShareNow;
	}
	public void setIsShareNow(String isShareNow) {
		this.isShareNow = isShareNow;
	}
	public String getIsShareProduct() {
		return isShareProduct;
	}
	public void setIsShareProduct(String isShareProduct) {
		this.isShareProduct = isShareProduct;
	}
	public String getCommision() {
		return commision;
	}
	public void setCommision(String commision) {
		this.commision = commision;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public int getShowCoupon() {
		return showCoupon;
	}
	public void setShowCoupon(int showCoupon) {
		this.showCoupon = showCoupon;
	}
	public int getShowPmt() {
		return showPmt;
	}
	public void setShowPmt(int showPmt) {
		this.showPmt = showPmt;
	}
	public String getMarketPrice() {
		return marketPrice;
	}
	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}
	public String getIsBuyNow() {
		return isBuyNow;
	}
	public void setIsBuyNow(String isBuyNow) {
		this.isBuyNow = isBuyNow;
	}
	public int getSpecialPrice() {
		return specialPrice;
	}
	public void setSpecialPrice(int specialPrice) {
		this.specialPrice = specialPrice;
	}
	public int getFreePost() {
		return freePost;
	}
	public void setFreePost(int freePost) {
		this.freePost = freePost;
	}
	public List<Promotion> getPmtDtoList() {
		return pmtDtoList;
	}
	public void setPmtDtoList(List<Promotion> pmtDtoList) {
		this.pmtDtoList = pmtDtoList;
	}
	public int getProductId() {
		return productId;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public int getProCatalogId() {
		return proCatalogId;
	}
	public void setProCatalogId(int proCatalogId) {
		this.proCatalogId = proCatalogId;
	}
	public String getEcPrice() {
		return ecPrice;
	}
	public void setEcPrice(String ecPrice) {
		this.ecPrice = ecPrice;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getPackageStandard() {
		return packageStandard;
	}
	public void setPackageStandard(String packageStandard) {
		this.packageStandard = packageStandard;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getProducer() {
		return producer;
	}
	public void setProducer(String producer) {
		this.producer = producer;
	}
	public String getDrugPrescriptionType() {
		return drugPrescriptionType;
	}
	public void setDrugPrescriptionType(String drugPrescriptionType) {
		this.drugPrescriptionType = drugPrescriptionType;
	}
	public String getProductCommonName() {
		return productCommonName;
	}
	public void setProductCommonName(String productCommonName) {
		this.productCommonName = productCommonName;
	}
	public String getProductAliasName() {
		return productAliasName;
	}
	public void setProductAliasName(String productAliasName) {
		this.productAliasName = productAliasName;
	}
	public String getQualityLimit() {
		return qualityLimit;
	}
	public void setQualityLimit(String qualityLimit) {
		this.qualityLimit = qualityLimit;
	}
	public String getProductDesc() {
		return productDesc;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public String getApprovalNumber() {
		return approvalNumber;
	}
	public void setApprovalNumber(String approvalNumber) {
		this.approvalNumber = approvalNumber;
	}
	public int getAvailableStock() {
		return availableStock;
	}
	public void setAvailableStock(int availableStock) {
		this.availableStock = availableStock;
	}
	public String getIsOnsale() {
		return isOnsale;
	}
	public void setIsOnsale(String isOnsale) {
		this.isOnsale = isOnsale;
	}

	
}
