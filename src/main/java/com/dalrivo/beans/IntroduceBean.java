/*
 * Pairs a version string with its title; both start empty and the constructor replaces them with
 * the passed values, which may be null.
 */
package com.dalrivo.beans;

public class IntroduceBean {
	private final String TAG = "xy-IntroduceBean:";
	/**
	 * The getters return the stored strings exactly as given, with no trimming or checking.
	 */
	private String version = "";
	private String versionTitle = "";

	public IntroduceBean(String _version, String _versionTitle) {
		version = _version;
		versionTitle = _versionTitle;
	}

	/***************************************************************************
	 * get set method
	 * 
	 **************************************************************************/

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersionTitle() {
		return versionTitle;
	}

	public void setVersionTitle(String versionTitle) {
		this.versionTitle = versionTitle;
	}
}
