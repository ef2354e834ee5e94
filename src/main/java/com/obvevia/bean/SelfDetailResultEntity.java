/*
 * Mutable result record holding a disease id, a survey id, a disease subtype, per-medicine scores,
 * a suggestion text, disease items and a best-fit medicine group. SelfReportEntity carries it as
 * its data. The fragments read its lists: ChinaMedicineFragment filters medicineScores by type,
 * and DefaultFragment and LifeCoachingFragment read fixed positions of diseaseItems.
 */
package com.obvevia.bean;

import java.io.Serializable;
import java.util.List;

public class SelfDetailResultEntity extends AnalyJsonEntity implements Serializable {
	private static final long serialVersionUID = 5534552979770659573L;

	private String diseaseId;

	private String surveyId;

	private DiseaseSubType diseaseSubType;

	/**
	 * ChinaMedicineFragment keeps only the entries whose diseaseMedicine type is "0". The first
	 * entry it keeps supplies the name stored as firstName.
	 */
	private List<MedicineScores> medicineScores;

	private String medicineSuggestion;
	
	/**
	 * Read by fixed index: element 7 in DefaultFragment and element 9 in LifeCoachingFragment.
	 * Both work only when the list holds at least ten entries.
	 */
	private List<DiseaseItems> diseaseItems;
	
	private BestFitMedicines bestFitMedicines;

	public BestFitMedicines getBestFitMedicines() {
		return bestFitMedicines;
	}


	public void setBestFitMedicines(BestFitMedicines bestFitMedicines) {
		this.bestFitMedicines = bestFitMedicines;
	}


	public String getDiseaseId() {
		return diseaseId;
	}

	public void setDiseaseId(String diseaseId) {
		this.diseaseId = diseaseId;
	}

	public String getSurveyId() {
		return surveyId;
	}

	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}

	public DiseaseSubType getDiseaseSubType() {
		return diseaseSubType;
	}

	public void setDiseaseSubType(DiseaseSubType diseaseSubType) {
		this.diseaseSubType = diseaseSubType;
	}

	public List<MedicineScores> getMedicineScores() {
		return medicineScores;
	}

	public void setMedicineScores(List<MedicineScores> medicineScores) {
		this.medicineScores = medicineScores;
	}

	public String getMedicineSuggestion() {
		return medicineSuggestion;
	}

	public void setMedicineSuggestion(String medicineSuggestion) {
		this.medicineSuggestion = medicineSuggestion;
	}


	public List<DiseaseItems> getDiseaseItems() {
		return diseaseItems;
	}


	public void setDiseaseItems(List<DiseaseItems> diseaseItems) {
		this.diseaseItems = diseaseItems;
	}


	/**
	 * Joins every field in one string, relying on each nested type's own toString. Null fields
	 * print as "null".
	 */
	@Override
	public String toString() {
		return "SelfDetailResultEntity [diseaseId=" + diseaseId + ", surveyId=" + surveyId + ", diseaseSubType="
				+ diseaseSubType + ", medicineScores=" + medicineScores + ", medicineSuggestion=" + medicineSuggestion
				+ ", diseaseItems=" + diseaseItems + ", bestFitMedicines=" + bestFitMedicines + "]";
	}

}
