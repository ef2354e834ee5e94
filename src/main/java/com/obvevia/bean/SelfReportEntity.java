/*
 * Response wrapper whose data payload is a SelfDetailResultEntity. Being Serializable lets the
 * fragments read it from the activity intent extra "SelfReportEntity".
 */
package com.obvevia.bean;

import java.io.Serializable;

public class SelfReportEntity extends AnalyJsonEntity implements Serializable {

	private static final long serialVersionUID = 3335786641895306437L;
	
	private SelfDetailResultEntity data;

	public SelfDetailResultEntity getData() {
		return data;
	}

	/**
	 * Prints data twice, once from the field and once through getData, then the inherited status
	 * fields, the class, the hash code and the superclass toString.
	 */
	@Override
	public String toString() {
		return "SelfReportEntity [data=" + data + ", getData()=" + getData() + ", getStatue()=" + getStatue()
				+ ", getFieldError()=" + getFieldError() + ", getMsg()=" + getMsg() + ", getStatus()=" + getStatus()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString()
				+ "]";
	}

	public void setData(SelfDetailResultEntity data) {
		this.data = data;
	}
}
