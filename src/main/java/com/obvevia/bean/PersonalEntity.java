/*
 * Mutable personal data with a setter for every field. Year and month are unvalidated strings, and
 * gender is false until it is set.
 */
package com.obvevia.bean;

/**
 * 个人信息：性别（true为女）与出生年月
 */
public class PersonalEntity {

	private boolean gender;
	private String birthYear;
	private String birthMonth;

	public boolean isGender() {
		return gender;
	}

	public void setGender(boolean gender) {
		this.gender = gender;
	}

	public String getBirthYear() {
		return birthYear;
	}

	public void setBirthYear(String birthYear) {
		this.birthYear = birthYear;
	}

	public String getBirthMonth() {
		return birthMonth;
	}

	public void setBirthMonth(String birthMonth) {
		this.birthMonth = birthMonth;
	}
}
