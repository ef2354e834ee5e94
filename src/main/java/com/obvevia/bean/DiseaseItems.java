/*
 * Serializable wrapper around a single RecuperateItem, with an accessor pair and a toString that
 * prints it.
 */
package com.obvevia.bean;

import java.io.Serializable;

public class DiseaseItems implements Serializable {
	
	/**
	 * A fixed UID keeps stored serialized forms readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 2533994840690262887L;
	private RecuperateItem recuperateItem;

	/**
	 * @return the recuperateItem
	 */
	public RecuperateItem getRecuperateItem() {
		return recuperateItem;
	}

	/**
	 * @param recuperateItem the recuperateItem to set
	 */
	public void setRecuperateItem(RecuperateItem recuperateItem) {
		this.recuperateItem = recuperateItem;
	}

	@Override
	public String toString() {
		return "DiseaseItems [recuperateItem=" + recuperateItem + "]";
	}
	

}
