package com.obvevia.bean;

import java.util.List;

public class SearchData {
	private String myCartSize;
	/** 关键字内含有的制造厂商 */
	private List<String> company;
	/** 分页 */
	private SearchPageEntity page;
	/** 专家哪种商品类别 */
	private List<SearchCategoryEntity> searchCategory;
	/** 品牌 */
	private List<String> pbrand;
	/** 剂型 */
	private List<String> pjx;
	/** 症型 */
	private List<String> pzxs;
	/** 分类 */
	private List<String> ptype;


	/**
	 * @return the company
	 */
	public List<String> getCompany() {
		return company;
	}

	/**
	 * @param company
	 *            the company to set
	 */
	public void setCompany(List<String> company) {
		this.company = company;
	}

	/**
	 * @return the page
	 */
	public SearchPageEntity getPage() {
		return page;
	}

	/**
	 * @param page
	 *            the page to set
	 */
	public void setPage(SearchPageEntity page) {
		this.page = page;
	}

	/**
	 * @return the searchCategory
	 */
	public List<SearchCategoryEntity> getSearchCategory() {
		return searchCategory;
	}

	/**
	 * @param searchCategory
	 *            the searchCategory to set
	 */
	public void setSearchCategory(List<SearchCategoryEntity> searchCategory) {
		this.searchCategory = searchCategory;
	}

	/**
	 * @return the pbrand
	 */
	public List<String> getPbrand() {
		return pbrand;
	}

	/**
	 * @param pbrand the pbrand to set
	 */
	public void setPbrand(List<String> pbrand) {
		this.pbrand = pbrand;
	}

	/**
	 * @return the pjx
	 */
	public List<String> getPjx() {
		return pjx;
	}

	/**
	 * @param pjx the pjx to set
	 */
	public void setPjx(List<String> pjx) {
		this.pjx = pjx;
	}

	/**
	 * @return the pzxs
	 */
	public List<String> getPzxs() {
		return pzxs;
	}

	/**
	 * @param pzxs the pzxs to set
	 */
	public void setPzxs(List<String> pzxs) {
		this.pzxs = pzxs;
	}

	/**
	 * @return the ptype
	 */
	public List<String> getPtype() {
		return ptype;
	}

	/**
	 * @param ptype the ptype to set
	 */
	public void setPtype(List<String> ptype) {
		this.ptype = ptype;
	}

	public String getMyCartSize() {
		return myCartSize;
	}

	public void setMyCartSize(String myCartSize) {
		this.myCartSize = myCartSize;
	}

	@Override
	public String toString() {
		return "SearchData [myCartSize=" + myCartSize + ", company=" + company + ", page=" + page
				+ ", searchCategory=" + searchCategory + ", pbrand=" + pbrand + ", pjx=" + pjx + ", pzxs=" + pzxs
				+ ", ptype=" + ptype + "]";
	}










}
