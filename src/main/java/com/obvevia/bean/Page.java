/*
 * Generic page holder with a list of T and the total page count, both read-only.
 */
package com.obvevia.bean;

import java.util.List;

/**
 * 分页数据
 */
public class Page<T> {

	private List<T> list;
	private int totalPage;

	public List<T> getList() {
		return list;
	}

	public int getTotalPage() {
		return totalPage;
	}
}
