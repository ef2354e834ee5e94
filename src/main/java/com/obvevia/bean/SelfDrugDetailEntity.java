/*
 * Serializable payload of SelfDetailEntity: a disease id, a SelfDisease object and a list of
 * SelfDrugEntity entries, each kept in a plain field with a getter and setter.
 */
package com.obvevia.bean;

import java.io.Serializable;
import java.util.List;

public class SelfDrugDetailEntity implements Serializable {

	private static final long serialVersionUID = -8739412512059439173L;
	private String diseaseId;

	private SelfDisease disease;

	/**
	 * Holds the same element type that SelfListDrugEntity lists, but is stored under the name
	 * questionList.
	 */
	private List<SelfDrugEntity> questionList;

	public String getDiseaseId() {
		return diseaseId;
	}

	public void setDiseaseId(String diseaseId) {
		this.diseaseId = diseaseId;
	}

	public SelfDisease getDisease() {
		return disease;
	}

	public void setDisease(SelfDisease disease) {
		this.disease = disease;
	}

	public List<SelfDrugEntity> getQuestionList() {
		return questionList;
	}

	public void setQuestionList(List<SelfDrugEntity> questionList) {
		this.questionList = questionList;
	}

}
