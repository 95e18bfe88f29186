/*
 * Serializable base record for one chat message. It holds the send time, sender id and name, a
 * state byte, message id, media and sms types, a read flag, attached file path and name, unread
 * count, text content, progress, and voice and record lengths. The class is not final, so
 * subclasses can add fields, but every accessor is final and simply stores or returns its field.
 * toString dumps all seventeen fields on one line for logging.
 */
package com.beldaren.cmcccontacts.Bean;

import java.io.Serializable;

/**
 * @desc 消息结构
 * 
 */
public class MessageBase implements Serializable {
	/**
	 * A raw long stored as passed to setTime; no unit or time-zone conversion is done here.
	 */
	protected long time;
	// 发送者ID
	protected String senderId;
	// 消息的自定义状态
	protected byte state;
	/**
	 * A string id that stays null until setMsgId is called.
	 */
	protected String msgId;
	
	// 文件类型
	protected int mediaType;

	// 消息类型
	protected int smsType = 6;
	/**
	 * Read flag kept as a byte; setReaded stores any value, with no range check.
	 */
	protected byte readed;
	/**
	 * servicePath, fileName and senderName start as empty strings, so their getters return ""
	 * rather than null until a setter passes null.
	 */
	protected String servicePath = "";
	protected String fileName = "";
	protected int unreadCount;
	protected String content;
	protected String senderName = "";
	/**
	 * Autoboxed from false, so selected starts as a non-null Boolean.
	 */
	protected Boolean selected = false;
	private boolean showTime = true;// 默认显示时间
	protected int progress = 0;// 进度，默认为0
	protected int voiceLength = 0;
	/**
	 * Kept separate from voiceLength: each has its own setter, and neither one updates the other.
	 */
	private int recordLength;

	

	@Override
	public String toString() {
		// The labels here differ from the field names, for example time prints as dt_sendTime and
		// msgId as m_lSmsID. Log searches must use these labels, not the field names.
		return "MessageBase [dt_sendTime=" + time + ", str_senderID="
				+ senderId + ", m_byState=" + state + ", m_lSmsID=" + msgId
				+ ", m_iMediaType=" + mediaType + ", m_iSmsType=" + smsType
				+ ", m_byReaded=" + readed + ", m_strServicePath="
				+ servicePath + ", m_strFileName=" + fileName
				+ ", senderName=" + senderName + ", m_iUnreadCount="
				+ unreadCount + ", m_bIsBeSelected=" + selected
				+ ", m_bIsShowTime=" + showTime + ", progress=" + progress
				+ ", voiceLength=" + voiceLength + ", m_content=" + content
				+ ", m_recordLength=" + recordLength + "]";
	}

	/**
	 * @param progress
	 *            the progress to set
	 */
	public final void setProgress(int progress) {
		// Any int is accepted, including negative values; nothing here bounds progress.
		this.progress = progress;
	}

	public final int getProgress() {
		return progress;
	}

	/**
	 * @return the voiceLength
	 */
	public final int getVoiceLength() {
		return voiceLength;
	}

	/**
	 * @param voiceLength
	 *            the voiceLength to set
	 */
	public final void setVoiceLength(int voiceLength) {
		this.voiceLength = voiceLength;
	}

	
	public final void setRecordLength(int recordLength) {
		this.recordLength = recordLength;
	}

	/**
	 * @return the record length
	 */
	public final int getRecordLength() {
		return recordLength;
	}

	/**
	 * @return the content
	 */
	public final String getContent() {
		return content;
	}

	/**
	 * @param content
	 *            the content to set
	 */
	public final void setContent(String content) {
		this.content = content;
	}

	public final int getUnreadCount() {
		return unreadCount;
	}

	public final void setUnreadCount(int count) {
		this.unreadCount = count;
	}

	public final void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public final String getSenderName() {
		return senderName;
	}

	/**
	 * @return the servicePath
	 */
	public final String getServicePath() {
		return servicePath;
	}

	/**
	 * @param path
	 *            the servicePath to set
	 */
	public final void setServicePath(String path) {
		this.servicePath = path;
	}

	/**
	 * @return the fileName
	 */
	public final String getFileName() {
		return fileName;
	}

	/**
	 * @param filename
	 *            the fileName to set
	 */
	public final void setFileName(String filename) {
		this.fileName = filename;
	}

	/**
	 * 消息是否被阅读
	 */
	public final byte getReaded() {
		return this.readed;
	}

	/**
	 * 设置消息阅读状态
	 * 
	 * @param readed
	 */
	public final void setReaded(byte readed) {
		this.readed = readed;
	}

	/**
	 * 拿到文件类型
	 */
	public final int getMediaType() {
		return this.mediaType;
	}

	/**
	 * 设置文件类型
	 * 
	 * @param mediaType
	 */
	public final void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	

	public final long getTime() {
		return time;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	/**
	 * 拿到发送方ID
	 */
	public final String getSenderId() {
		return this.senderId;
	}

	/**
	 * 设置发送方ID
	 * 
	 * @param senderId
	 */
	public final void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	/**
	 * 拿到消息状态
	 */
	public final byte getState() {
		return this.state;
	}

	/**
	 * 设置消息状态
	 * 
	 * @param state
	 */
	public final void setState(byte state) {
		this.state = state;
	}

	/**
	 * 拿到消息ID
	 */
	public final String getMsgId() {
		return this.msgId;
	}

	/**
	 * 设置消息ID
	 * 
	 * @param msgid
	 */
	public final void setMsgId(String msgid) {
		this.msgId = msgid;
	}

	
	
	public final int getSmsType() {
		return this.smsType;
	}

	public final void setSmsType(int smsType) {
		this.smsType = smsType;
	}
}
