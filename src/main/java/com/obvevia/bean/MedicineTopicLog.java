/*
 * Read-only data for one review: author name and head image, text, a composite number and two
 * lists of strings.
 */
package com.obvevia.bean;

import java.util.List;

/**
 * 一条药品评价
 */
public class MedicineTopicLog {

	private String userName;
	private String headImg;
	private String content;
	/**
	 * This is an Integer, not an int, so it can be null, and unboxing a null value throws
	 * NullPointerException.
	 */
	private Integer compositeNum;
	private List<String> blfyList;
	private List<String> zczzList;

	public String getUserName() {
		return userName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getContent() {
		return content;
	}

	public Integer getCompositeNum() {
		return compositeNum;
	}

	public List<String> getBlfyList() {
		return blfyList;
	}

	public List<String> getZczzList() {
		return zczzList;
	}
}
