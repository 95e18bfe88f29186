package com.beldaren.cmcccontacts.Bean;

/**
 * Describes one download. The title and size have setters only, and the size is kept as text.
 */
public final class DownloadInfo {
	
	/*应用标题*/
	private String title;
	
	/*应用链接*/
	private String url;
	
	/*应用图标链接*/
	private String iconUrl;
	
	/*保存路径*/
	private String savePath;
	
	/*版本*/
	private String version;
	
	/*大小*/
	private String size;

	
	/**
	 * @param title the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the url
	 */
	public final String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public final void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the iconUrl
	 */
	public final String getIconUrl() {
		return iconUrl;
	}

	/**
	 * @param iconUrl the iconUrl to set
	 */
	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * @return the savePath
	 */
	public final String getSavePath() {
		return savePath;
	}

	/**
	 * @param savePath the savePath to set
	 */
	public final void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	/**
	 * @return the version
	 */
	public final String getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public final void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @param size the size to set
	 */
	public final void setSize(String size) {
		this.size = size;
	}

	
	
	
	
}
