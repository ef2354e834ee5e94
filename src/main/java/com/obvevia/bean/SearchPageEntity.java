/*
 * One page of search results: a list of SearchListEntrty and an Integer page count that may be
 * null.
 */
package com.obvevia.bean;

import java.util.List;

/**
 * 搜索结果分页
 */
public class SearchPageEntity {

	private List<SearchListEntrty> list;
	private Integer totalPage;

	public List<SearchListEntrty> getList() {
		return list;
	}

	public Integer getTotalPage() {
		return totalPage;
	}
}
