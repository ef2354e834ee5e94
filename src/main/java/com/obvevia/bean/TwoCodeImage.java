/*
 * Mutable holder for an image string, a medicine name, a manufacturer, three more text fields and
 * one integer. It has a getter and setter for each, plus a toString that prints all seven.
 */
package com.obvevia.bean;

/**
 * @Description: 二维码返回的图片
 */
public class TwoCodeImage {

	private String img;

	private String medicineName;

	private String manufacturer;

	private String yszd;

	private String yfjy;

	private String readme;

	/**
	 * A boxed Integer, so it stays null until set. toString then prints "null".
	 */
	private Integer cfy;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMedicineName() {
		return medicineName;
	}

	public void setMedicineName(String medicineName) {
		this.medicineName = medicineName;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getYszd() {
		return yszd;
	}

	public void setYszd(String yszd) {
		this.yszd = yszd;
	}

	public String getYfjy() {
		return yfjy;
	}

	public void setYfjy(String yfjy) {
		this.yfjy = yfjy;
	}

	public String getReadme() {
		return readme;
	}

	public void setReadme(String readme) {
		this.readme = readme;
	}

	public Integer getCfy() {
		return cfy;
	}

	public void setCfy(Integer cfy) {
		this.cfy = cfy;
	}

	/**
	 * Fields are printed in declaration order, and null values appear as "null".
	 */
	@Override
	public String toString() {
		return "TwoCodeImage [img=" + img + ", medicineName=" + medicineName + ", manufacturer=" + manufacturer
				+ ", yszd=" + yszd + ", yfjy=" + yfjy + ", readme=" + readme + ", cfy=" + cfy + "]";
	}

}
