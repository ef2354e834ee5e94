/*
 * Serializable payload of SelfDirDrugEntity wrapping one list of SelfDrugEntity items. The getter
 * returns the same list reference the setter received.
 */
package com.obvevia.bean;

import java.io.Serializable;
import java.util.List;

public class SelfListDrugEntity implements Serializable {

	private static final long serialVersionUID = 6985543083719822381L;

	private List<SelfDrugEntity> list;

	public List<SelfDrugEntity> getList() {
		return list;
	}

	public void setList(List<SelfDrugEntity> list) {
		this.list = list;
	}

}
