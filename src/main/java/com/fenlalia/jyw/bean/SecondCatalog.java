/*
 * Describes one catalog node with an image, id, name and link, and nests child nodes of the same
 * type through thirdCatalog, so a whole tree is built from this one class.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class SecondCatalog{
	 private String proCatalogImg;
     private int catalogId;
     private String catalogName;
	 private String cateLinkUrl;
	 private List<SecondCatalog> thirdCatalog;

	 public String getProCatalogImg() {
		return proCatalogImg;
	}
	public void setProCatalogImg(String proCatalogImg) {
		this.proCatalogImg = proCatalogImg;
	}
	public int getCatalogId() {
		return catalogId;
	}
	public void setCatalogId(int catalogId) {
		this.catalogId = catalogId;
	}
	/**
	 * The accessors use catalog_name while the field is catalogName, so binding by accessors and
	 * binding by fields see different names.
	 */
	public String getCatalog_name() {
		return catalogName;
	}
	public void setCatalog_name(String catalogName) {
		this.catalogName = catalogName;
	}

	public List<SecondCatalog> getThirdCatalog() {
		return thirdCatalog;
	}
	public void setThirdCatalog(List<SecondCatalog> thirdCatalog) {
		this.thirdCatalog = thirdCatalog;
	}
	public String getCateLinkUrl() {
		return cateLinkUrl;
	}
	public void setCateLinkUrl(String cateLinkUrl) {
		this.cateLinkUrl = cateLinkUrl;
	}



}
