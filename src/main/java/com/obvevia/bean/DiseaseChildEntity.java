package com.obvevia.bean;

import java.io.Serializable;

public class DiseaseChildEntity implements Serializable {
	private static final long serialVersionUID = 1900221081050348906L;

	private String logoid;
	private String guidelines;
	private String name;

	/**
	 * @return the logoid
	 */
	public String getLogoid() {
		return logoid;
	}

	/**
	 * @param logoid
	 *            the logoid to set
	 */
	public void setLogoid(String logoid) {
		this.logoid = logoid;
	}

	/**
	 * @return the guidelines
	 */
	public String getGuidelines() {
		return guidelines;
	}

	/**
	 * @param guidelines
	 *            the guidelines to set
	 */
	public void setGuidelines(String guidelines) {
		this.guidelines = guidelines;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

}
