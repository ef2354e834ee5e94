/*
 * Response wrapper with a status string and a Datapj payload, both read-only.
 */
package com.obvevia.bean;

/**
 * 药品评价接口返回
 */
public class YaopinPJ {

	private String status;
	private Datapj data;

	public String getStatus() {
		return status;
	}

	public Datapj getData() {
		return data;
	}
}
