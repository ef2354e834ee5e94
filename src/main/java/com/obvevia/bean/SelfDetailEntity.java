/*
 * Response wrapper extending AnalyJsonEntity whose data payload is one SelfDrugDetailEntity.
 */
package com.obvevia.bean;

public class SelfDetailEntity extends AnalyJsonEntity {

	private static final long serialVersionUID = 3335786641895306437L;
	
	private SelfDrugDetailEntity data;

	public SelfDrugDetailEntity getData() {
		return data;
	}

	public void setData(SelfDrugDetailEntity data) {
		this.data = data;
	}

}
