/*
 * Four string fields, all null until their setters run, and each setter stores its value
 * unchanged.
 */
package com.beldaren.friend.model;

/**
 * 分享信息
 */
public class ShareInfo {

	private String content;
	private String url;
	private String imageUrl;
	private String type;

	public void setContent(String content) {
		this.content = content;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setType(String type) {
		this.type = type;
	}
}
