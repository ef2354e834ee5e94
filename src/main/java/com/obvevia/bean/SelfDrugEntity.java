/*
 * Serializable record of a catalogue disease or a symptom question. It holds string identity,
 * name, scroll and description fields, three weight strings and two int fields. Only img_res and
 * level have setters, so they are the only fields that can change through this class.
 */
package com.obvevia.bean;

import java.io.Serializable;

/**
 * 疾病目录项或症状问题；img_res与level为界面状态
 */
public class SelfDrugEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String logoid;
	private String name;
	private String scroll;
	private String description;
	private String weightNo;
	/**
	 * All three weights are strings; using them as numbers needs parsing, which fails on null or
	 * non-numeric text.
	 */
	private String weightYes;
	private String weightSevere;
	/**
	 * This stays 0 until setImg_res is called, and level likewise stays 0 until setLevel.
	 */
	private int img_res;
	private int level;

	public String getId() {
		return id;
	}

	public String getLogoid() {
		return logoid;
	}

	public String getName() {
		return name;
	}

	public String getScroll() {
		return scroll;
	}

	public String getDescription() {
		return description;
	}

	public String getWeightNo() {
		return weightNo;
	}

	public String getWeightYes() {
		return weightYes;
	}

	public String getWeightSevere() {
		return weightSevere;
	}

	public int getImg_res() {
		return img_res;
	}

	public void setImg_res(int img_res) {
		this.img_res = img_res;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
