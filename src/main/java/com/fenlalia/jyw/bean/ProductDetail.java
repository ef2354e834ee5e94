/*
 * Holds one product's detail view as plain fields with getters and setters and no logic: a
 * ProductDetailInfo with product and brand data, lists of CommentForProduct, SupportCard and Img
 * objects, a MiaoDto, and a few string and int values. Being Serializable, an instance can go
 * through Java serialization whole, which succeeds only when every non-null nested value is
 * serializable too.
 */
package com.fenlalia.jyw.bean;

import java.io.Serializable;
import java.util.List;

public class ProductDetail implements Serializable{
	/**
	 * Kept as a String rather than a boolean, so callers test its text, not its truth.
	 */
	private String isCollection;
	private int productCollectionId;
	private int CommentCount;
	private List<CommentForProduct> list;
	private MiaoDto miao;
	/**
	 * The spelling suppprtCards is shared by the field, getter and setter, so callers must use it
	 * as written.
	 */
	private List<SupportCard> suppprtCards;
	private String shareUrl;
	private ProductDetailInfo productAndbrand;
	private List<Img> imgs;
	private String detailLinks;
	private String productBrandName;
	public String getIsCollection() {
		return isCollection;
	}
	public void setIsCollection(String isCollection) {
		this.isCollection = isCollection;
	}
	public int getProductCollectionId() {
		return productCollectionId;
	}
	public void setProductCollectionId(int productCollectionId) {
		this.productCollectionId = productCollectionId;
	}
	public int getCommentCount() {
		return CommentCount;
	}
	/**
	 * The field is capitalised, so the setter writes CommentCount directly; the parameter
	 * commentCount differs only in case and needs no this.
	 */
	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}
	public List<CommentForProduct> getList() {
		return list;
	}
	public void setList(List<CommentForProduct> list) {
		this.list = list;
	}
	public MiaoDto getMiao() {
		return miao;
	}
	public void setMiao(MiaoDto miao) {
		this.miao = miao;
	}
	public List<SupportCard> getSuppprtCards() {
		return suppprtCards;
	}
	public void setSuppprtCards(List<SupportCard> suppprtCards) {
		this.suppprtCards = suppprtCards;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public ProductDetailInfo getProductAndbrand() {
		return productAndbrand;
	}
	public void setProductAndbrand(ProductDetailInfo productAndbrand) {
		this.productAndbrand = productAndbrand;
	}
	public List<Img> getImgs() {
		return imgs;
	}
	public void setImgs(List<Img> imgs) {
		this.imgs = imgs;
	}
	public String getDetailLinks() {
		return detailLinks;
	}
	public void setDetailLinks(String detailLinks) {
		this.detailLinks = detailLinks;
	}
	public String getProductBrandName() {
		return productBrandName;
	}
	public void setProductBrandName(String productBrandName) {
		this.productBrandName = productBrandName;
	}


	
}
