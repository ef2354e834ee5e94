/*
 * Mutable holder for one boolean flag and two string ids, used as the data payload of
 * SelfDirCommitEntity.
 */
package com.obvevia.bean;

public class SelfCommitEntity {

	private boolean isPersonalInfoComplete;

	private String surveyResultId;

	private String diseaseId;

	/**
	 * The accessors drop the field's "is" prefix, so JavaBeans-style introspection names this
	 * property personalInfoComplete.
	 */
	public boolean isPersonalInfoComplete() {
		return isPersonalInfoComplete;
	}

	public void setPersonalInfoComplete(boolean isPersonalInfoComplete) {
		this.isPersonalInfoComplete = isPersonalInfoComplete;
	}

	public String getSurveyResultId() {
		return surveyResultId;
	}

	public void setSurveyResultId(String surveyResultId) {
		this.surveyResultId = surveyResultId;
	}

	public String getDiseaseId() {
		return diseaseId;
	}

	public void setDiseaseId(String diseaseId) {
		this.diseaseId = diseaseId;
	}

}
