/*
 * Serializable type with a fixed serialization version and no fields.
 */
package com.obvevia.bean;

import java.io.Serializable;

/**
 * 调养项目类别
 */
public class RecuperateCategory implements Serializable {

	private static final long serialVersionUID = 1L;
}
