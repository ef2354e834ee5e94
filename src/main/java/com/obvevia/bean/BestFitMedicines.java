package com.obvevia.bean;

import java.io.Serializable;
import java.util.List;

public class BestFitMedicines implements Serializable {
	private List<DiseaseMedicine> chinese;
	private List<DiseaseMedicine> western;
	private List<DiseaseMedicine> assistant;
	/**
	 * @return the chinese
	 */
	public List<DiseaseMedicine> getChinese() {
		return chinese;
	}
	/**
	 * @param chinese the chinese to set
	 */
	public void setChinese(List<DiseaseMedicine> chinese) {
		this.chinese = chinese;
	}
	/**
	 * @return the western
	 */
	public List<DiseaseMedicine> getWestern() {
		return western;
	}
	/**
	 * @param western the western to set
	 */
	public void setWestern(List<DiseaseMedicine> western) {
		this.western = western;
	}
	/**
	 * @return the assistant
	 */
	public List<DiseaseMedicine> getAssistant() {
		return assistant;
	}
	/**
	 * @param assistant the assistant to set
	 */
	public void setAssistant(List<DiseaseMedicine> assistant) {
		this.assistant = assistant;
	}
	@Override
	public String toString() {
		return "BestFitMedicines [chinese=" + chinese + ", western=" + western + ", assistant=" + assistant + "]";
	}
	
	
		

}
