/*
 * Read-only carrier of the shared status, statue, msg and fieldError strings of a response. There
 * are no setters, so values can only come from outside this class's own code.
 */
package com.obvevia.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分：状态码与提示
 */
public class AnalyJsonEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private String statue;
	private String msg;
	private String fieldError;

	public String getStatus() {
		return status;
	}

	public String getStatue() {
		return statue;
	}

	public String getMsg() {
		return msg;
	}

	public String getFieldError() {
		return fieldError;
	}
}
