/*
 * Response wrapper with status and description strings and a TwoCodeImage payload, all read-only.
 */
package com.obvevia.bean;

/**
 * 药品推荐信息接口返回
 */
public class TwoCodeEntity {

	private String status;
	private String description;
	private TwoCodeImage data;

	public String getStatus() {
		return status;
	}

	public String getDescription() {
		return description;
	}

	public TwoCodeImage getData() {
		return data;
	}
}
