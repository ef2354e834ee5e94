/*
 * Holds one type string, exposed through a getter only.
 */
package com.obvevia.bean;

/**
 * 评价问卷
 */
public class TestTopicEntity {

	private String type;

	public String getType() {
		return type;
	}
}
