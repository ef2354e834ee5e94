/*
 * Holds four String values about the latest app version, including forceUpdate, which stays a
 * String; nothing here parses or compares versions.
 */
package com.fenlalia.jyw.bean;

public class ResultBean{
	 private String appDescription;
	 private String lastVersion;
	 private String lastAndroidVersionUrl;
	 private String forceUpdate;
	 /**
	  * This no-argument constructor is the only one, so every field starts null and is filled
	  * through the setters.
	  */
	 public ResultBean(){
	 }
	public String getAppDescription() {
		return appDescription;
	}
	public void setAppDescription(String appDescription) {
		this.appDescription = appDescription;
	}
	public String getLastVersion() {
		return lastVersion;
	}
	public void setLastVersion(String lastVersion) {
		this.lastVersion = lastVersion;
	}
	public String getLastAndroidVersionUrl() {
		return lastAndroidVersionUrl;
	}
	public void setLastAndroidVersionUrl(String lastAndroidVersionUrl) {
		this.lastAndroidVersionUrl = lastAndroidVersionUrl;
	}
	public String getForceUpdate() {
		return forceUpdate;
	}
	public void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}
	 
	 

}
