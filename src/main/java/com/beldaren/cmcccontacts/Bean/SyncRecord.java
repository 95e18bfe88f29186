/*
 * Serializable record of sync bookkeeping. It holds the last sync value, sync key, version,
 * checksum, status, account, device, region, error text and retry count. It also holds paging
 * values, a cursor and token, a JSONArray of items, draft and backup text, and message-related
 * values such as id, category, content type and voice and record lengths. Most fields are filled
 * by setters that store their argument as given, and only some have getters. resetRetryCount and
 * clearDraft are the two methods that write a fixed value instead of a passed one.
 */
package com.beldaren.cmcccontacts.Bean;

import java.io.Serializable;

import org.json.JSONArray;

public final class SyncRecord implements Serializable {
	
	private String lastSync;

	private String syncKey;

	private String version;

	private String checksum;

	/**
	 * status, priority, flag and timestamp are boxed, so they stay null when never set. The
	 * primitive byte and int fields default to 0 instead.
	 */
	private Byte status;

	private String accountName;

	private String deviceId;

	private String region;

	private String errorMsg;

	/**
	 * Starts at 0; in this class only resetRetryCount writes it.
	 */
	private int retryCount;

	private String extra;

	private Byte priority;

	private Byte flag;

	private Long timestamp;

	private String remark;

	private int pageIndex;

	private int pageSize;

	private int total;

	private String cursor;

	private String token;

	/**
	 * Kept by reference as passed to setItems, so edits made through the array returned by
	 * getItems change this record's array too.
	 */
	private JSONArray items;

	private String draft;

	private String backup;

	private String messageId;

	private byte category;

	private String userTrueName;

	private byte contentType;

	private int recordLength;

	private int voiceLength;

	/**
	 * 将重试次数设为3
	 */
	public void resetRetryCount() {
		this.retryCount = 3;
	}

	/**
	 * 清空草稿数据
	 */
	public void clearDraft() {
		// Sets draft to null rather than an empty string, the same state a fresh record starts in.
		this.draft = null;
	}
	
	public final JSONArray getItems() {
		return this.items;
	}
	
	public final void setItems(JSONArray items) {
		this.items=items;
	}
	public final String getToken() {
		return this.token;
	}
	public final void setToken(String token) {
		this.token=token;
	}
	public final void setRegion(String region) {
		this.region=region;
	}
	/**
	 * syncKey and region can be assigned, but no getter in this class returns them.
	 */
	public final void setSyncKey(String syncKey) {
		this.syncKey=syncKey;
	}
	
	public final String getAccountName() {
		return this.accountName;
	}

	public final void setAccountName(String accountname) {
		this.accountName = accountname;
	}

	public final String getDeviceId() {
		return this.deviceId;
	}

	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public final String getVersion() {
		return version;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getChecksum() {
		return checksum;
	}

	public final void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	
	
	public final String getLastSync() {
		return lastSync;
	}

	
	/**
	 * lastSync is kept as a String, so parsing or ordering it as a time is left to the caller.
	 */
	public final void setLastSync(String lastSync) {
		this.lastSync = lastSync;
	}


	public final void setStatus(Byte status) {
		this.status = status;
	}

	public final String getErrorMsg() {
		return this.errorMsg;
	}

	public final void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setPriority(Byte priority) {
		this.priority = priority;
	}

	public final void setFlag(Byte flag) {
		this.flag = flag;
	}

	public final void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final String getBackup() {
		return this.backup;
	}

	public final void setBackup(String backup) {
		this.backup = backup;
	}

	/**
	 * The value is stored in pageIndex. Like pageSize, it has no getter in this class.
	 */
	public final void setPageIndex(int m_iPageIndex) {
		this.pageIndex = m_iPageIndex;
	}

	public final String getCursor() {
		return cursor;
	}

	public final void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final int getTotal() {
		return total;
	}

	public final void setTotal(int total) {
		this.total = total;
	}

	public final void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public final void setCategory(byte category) {
		this.category = category;
	}

	public final void setUserTrueName(String userTrueName) {
		this.userTrueName = userTrueName;
	}

	public final void setContentType(byte contentType) {
		this.contentType = contentType;
	}

	public final void setRecordLength(int recordLength) {
		this.recordLength = recordLength;
	}

	public final void setVoiceLength(int voiceLength) {
		this.voiceLength = voiceLength;
	}
}
