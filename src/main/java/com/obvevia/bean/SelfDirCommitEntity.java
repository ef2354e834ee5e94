/*
 * Response wrapper extending AnalyJsonEntity whose data payload is a SelfCommitEntity.
 */
package com.obvevia.bean;

public class SelfDirCommitEntity extends AnalyJsonEntity {

	private static final long serialVersionUID = -6146636104119322486L;
	private SelfCommitEntity data;

	public SelfCommitEntity getData() {
		return data;
	}

	public void setData(SelfCommitEntity data) {
		this.data = data;
	}

}
