/*
 * Response wrapper extending AnalyJsonEntity whose data payload is a SelfListDrugEntity.
 */
package com.obvevia.bean;

public class SelfDirDrugEntity extends AnalyJsonEntity {
	private static final long serialVersionUID = 2617199253993715272L;
	private SelfListDrugEntity data;

	public SelfListDrugEntity getData() {
		return data;
	}

	public void setData(SelfListDrugEntity data) {
		this.data = data;
	}

}
