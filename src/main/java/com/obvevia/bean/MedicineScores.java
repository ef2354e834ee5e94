package com.obvevia.bean;

import java.io.Serializable;

/**
 * 专属药品得分信息
 *
 */
public class MedicineScores implements Serializable {
	private static final long serialVersionUID = 3944403059632594680L;
	
	private float score;//得分
	private DiseaseMedicine diseaseMedicine;//关联的药品信息
	private boolean isLoad;
	/**
	 * @return the isLoad
	 */
	public boolean isLoad() {
		return isLoad;
	}
	/**
	 * @param isLoad the isLoad to set
	 */
	public void setLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}
	/**
	 * @return the score
	 */
	public float getScore() {
		return score;
	}
	/**
	 * @param score the score to set
	 */
	public void setScore(float score) {
		this.score = score;
	}
	/**
	 * @return the diseaseMedicine
	 */
	public DiseaseMedicine getDiseaseMedicine() {
		return diseaseMedicine;
	}
	/**
	 * @param diseaseMedicine the diseaseMedicine to set
	 */
	public void setDiseaseMedicine(DiseaseMedicine diseaseMedicine) {
		this.diseaseMedicine = diseaseMedicine;
	}
	@Override
	public String toString() {
		return "MedicineScores [score=" + score + ", diseaseMedicine=" + diseaseMedicine + ", isLoad=" + isLoad + "]";
	}
	
	

}
