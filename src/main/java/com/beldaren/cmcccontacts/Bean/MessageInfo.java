package com.beldaren.cmcccontacts.Bean;

/**
 * Plain holder of a message's title, link, content, sender, time and remark. The remark has a
 * setter only.
 */
public final class MessageInfo {
	/*应用标题*/
	private String title;
	
	/*应用连接*/
	private String url;
	
	/*内容*/
	private String content;
	
	/*发送的人*/
	private String sender;
	
	/*时间*/
	private String time;
	
	/*备注*/
	private String remark;

	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}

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
	 * @return the content
	 */
	public final String getContent() {
		return content;
	}

	/**
	 * @param content the content to set
	 */
	public final void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the sender
	 */
	public final String getSender() {
		return sender;
	}

	/**
	 * @param sender the sender to set
	 */
	public final void setSender(String sender) {
		this.sender = sender;
	}

	/**
	 * @return the time
	 */
	public final String getTime() {
		return time;
	}

	/**
	 * @param time the time to set
	 */
	public final void setTime(String time) {
		this.time = time;
	}

	/**
	 * @param remark the remark to set
	 */
	public final void setRemark(String remark) {
		this.remark = remark;
	}

}
