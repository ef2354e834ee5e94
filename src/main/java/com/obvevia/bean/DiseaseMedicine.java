/*
 * Read-only record of one recommended medicine: id, type code, texts, picture and detail links,
 * market price and promotion data, all as strings. Nothing in the class sets the private fields,
 * and any value never filled stays null.
 */
package com.obvevia.bean;

import java.io.Serializable;

/**
 * 疾病推荐药品；type为"0"是中成药，"1"是西药
 */
public class DiseaseMedicine implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * The type is kept as a String, so callers must compare it with "0" or "1" as text; any other
	 * value, including null, matches neither.
	 */
	private String type;
	private String description;
	private String readme;
	private String pictureLink;
	private String detailLink;
	/**
	 * The price is text, so any arithmetic on it needs parsing first.
	 */
	private String marketPrice;
	private String promotion;
	private String promotionUrl;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public String getReadme() {
		return readme;
	}

	public String getPictureLink() {
		return pictureLink;
	}

	public String getDetailLink() {
		return detailLink;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getPromotion() {
		return promotion;
	}

	public String getPromotionUrl() {
		return promotionUrl;
	}
}
