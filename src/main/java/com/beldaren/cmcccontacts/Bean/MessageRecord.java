/*
 * Serializable message record with accessors for the peer, the content, the state and the display
 * fields. copyOf makes a field-by-field copy for callers that need a separate record object.
 */
package com.beldaren.cmcccontacts.Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 消息记录。
 */
public final class MessageRecord implements Serializable {

	/**
	 * timestamp has a setter but no getter, and only copyOf reads it.
	 */
	private long timestamp;

	/**
	 * Starts as an empty list, so getAttachments returns non-null unless setAttachments was given
	 * null.
	 */
	private ArrayList attachments = new ArrayList();

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through this record.
	 */
	public final void setAttachments(ArrayList attachments) {
		this.attachments = attachments;
	}

	/**
	 * 消息的附件。
	 */
	public final ArrayList getAttachments() {
		return this.attachments;
	}

	/**
	 * Declared as Integer rather than int, so status stays null until it is set.
	 */
	private Integer status;

	/**
	 * 消息的状态。
	 */
	public final Integer getStatus() {
		return status;
	}

	/**
	 * 设置消息的状态。
	 * 
	 * @param status
	 */
	public final void setStatus(Integer status) {
		this.status = status;
	}

	private String number;

	/**
	 * 对方号码。
	 */
	public final String getNumber() {
		return number;
	}

	/**
	 * 设置对方号码。
	 * 
	 * @param number
	 */
	public final void setNumber(String number) {
		this.number = number;
	}

	private String name;

	/**
	 * 对方名称。
	 */
	public final String getName() {
		return name;
	}

	/**
	 * 设置对方名称。
	 * 
	 * @param name
	 */
	public final void setName(String name) {
		this.name = name;
	}

	private long id;

	/**
	 * 消息的id。
	 */
	public final long getId() {
		return id;
	}
 
	/**
	 * 设置消息的id。
	 * 
	 * @param id
	 */
	public final void setId(long id) {
		this.id = id;
	}

	/**
	 * subject, body and extra start as empty strings, not null.
	 */
	private String subject = "";

	/**
	 * 主题。
	 */
	public final String getSubject() {
		return subject;
	}

	/**
	 * 设置主题。
	 * 
	 * @param subject
	 */
	public final void setSubject(String subject) {
		this.subject = subject;
	}

	private String body = "";

	/**
	 * 消息正文。
	 */
	public final String getBody() {
		return body;
	}

	/**
	 * 设置消息正文。
	 * 
	 * @param body
	 */
	public final void setBody(String body) {
		this.body = body;
	}

	private byte kind = 0;

	/**
	 * 消息类型。
	 */
	public final byte getKind() {
		return kind;
	}

	/**
	 * 设置消息类型。
	 * 
	 * @param kind
	 */
	public final void setKind(byte kind) {
		this.kind = kind;
	}

	private String extra = "";

	/**
	 * 获取附加信息。
	 */
	public final String getExtra() {
		return extra;
	}

	/**
	 * 设置附加信息。
	 * 
	 * @param extra
	 */
	public final void setExtra(String extra) {
		this.extra = extra;
	}

	private int count = 0;
 
	/**
	 * 展示时的记录数。
	 */
	public final int getCount() {
		return count;
	}
	/**
	 * 设置展示时的记录数。
	 */
	public final void setCount(int count) {
		this.count = count;
	}

	/**
	 * flag and mediaType have no accessors, so they stay 0 except as carried over by copyOf.
	 */
	private byte flag = 0;

	private int priority = 0;

	/**
	 * 展示时的优先级。
	 */
	public final int getPriority() {
		return priority;
	}
	/**
	 * 设置展示时的优先级。
	 */
	public final void setPriority(int priority) {
		this.priority = priority;
	} 

	private int sendState = 0;

	/**
	 * 消息的发送状态。
	 */
	public final int getSendState() {
		return sendState;
	}
	/**
	 * 设置消息的发送状态。
	 */
	public final void setSendState(int sendState) {
		this.sendState = sendState;
	}

	private byte mediaType = 0;

	/**
	 * Copies all 15 fields, including those without accessors, but the copy is shallow. The
	 * attachments list is shared with source, so adding an attachment to one record changes the
	 * other. A null source throws.
	 */
	public static MessageRecord copyOf(MessageRecord source) {
		MessageRecord result = new MessageRecord();

		result.kind = source.kind;
		result.timestamp = source.timestamp;
		result.subject = source.subject;
		result.number = source.number;
		result.name = source.name;
		result.id = source.id;
		result.sendState = source.sendState;
		result.attachments = source.attachments;
		result.body = source.body;
		result.count = source.count;
		result.status = source.status;
		result.flag = source.flag;
		result.extra = source.extra;
		result.mediaType = source.mediaType;
		result.priority = source.priority;

		return result;
	}
}
