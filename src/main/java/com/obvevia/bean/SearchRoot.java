/*
 * Top-level search response: a status string and a SearchData payload, both read-only.
 */
package com.obvevia.bean;

/**
 * 搜索接口返回
 */
public class SearchRoot {

	private String status;
	private SearchData data;

	public String getStatus() {
		return status;
	}

	public SearchData getData() {
		return data;
	}
}
