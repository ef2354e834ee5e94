/*
 * Serializable type with a fixed serialization version and no data of its own.
 */
package com.obvevia.bean;

import java.io.Serializable;

/**
 * 疾病分型
 */
public class DiseaseSubType implements Serializable {

	private static final long serialVersionUID = 1L;
}
