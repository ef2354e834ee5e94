/*
 * Mutable named group of SelfDrugEntity items. setList stores the given list reference itself, so
 * later changes to that list show up here.
 */
package com.obvevia.bean;

import java.util.List;

/**
 * 目录中的一组疾病
 */
public class SelfLocalEntity {

	private String name;
	private List<SelfDrugEntity> list;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SelfDrugEntity> getList() {
		return list;
	}

	public void setList(List<SelfDrugEntity> list) {
		this.list = list;
	}
}
