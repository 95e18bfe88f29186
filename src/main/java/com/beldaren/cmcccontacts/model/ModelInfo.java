/*
 * Holds one entry of the Jsons array read by JsonParser.parseModelList, with each value being the
 * string optString returned, empty when the key is missing. Ispass can be set but has no getter,
 * so it is stored and not read back here.
 */
package com.beldaren.cmcccontacts.model;

public final class ModelInfo {

	private String ispass;
	private String path;
	private String pcounts;
	private String time;
	private String models;
	
	public final String getModels() {
		return this.models;
	}

	public final void setTime(String paramString) {
		this.time = paramString;
	}

	public final String getTime() {
		return this.time;
	}

	public final void setPcounts(String paramString) {
		this.pcounts = paramString;
	}

	public final String getPcounts() {
		return this.pcounts;
	}

	public final void setPath(String paramString) {
		this.path = paramString;
	}

	public final String getPath() {
		return this.path;
	}

	public final void setIspass(String paramString) {
		this.ispass = paramString;
	}
	
	public final void setModels(String paramString) {
		this.models = paramString;
	}	
	
}
