/*
 * Serializable holder of a single guidelines string, read-only, with a fixed serialization
 * version.
 */
package com.obvevia.bean;

import java.io.Serializable;

/**
 * 疾病说明
 */
public class SelfDisease implements Serializable {

	private static final long serialVersionUID = 1L;

	private String guidelines;

	public String getGuidelines() {
		return guidelines;
	}
}
