package com.obvevia.bean;

import java.io.Serializable;

public class RecuperateItem implements Serializable {
	private static final long serialVersionUID = 3430124659504970830L;
	private RecuperateCategory recuperateCategory;
	private String suggestion;

	/**
	 * @return the suggestion
	 */
	public String getSuggestion() {
		return suggestion;
	}

	/**
	 * @param suggestion
	 *            the suggestion to set
	 */
	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	/**
	 * @return the recuperateCategory
	 */
	public RecuperateCategory getRecuperateCategory() {
		return recuperateCategory;
	}

	/**
	 * @param recuperateCategory
	 *            the recuperateCategory to set
	 */
	public void setRecuperateCategory(RecuperateCategory recuperateCategory) {
		this.recuperateCategory = recuperateCategory;
	}

	@Override
	public String toString() {
		return "RecuperateItem [recuperateCategory=" + recuperateCategory + ", suggestion=" + suggestion + "]";
	}

}
