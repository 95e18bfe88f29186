/*
 * Reads one row of a conversation cursor in the constructor, taking different columns for an SMS
 * and an MMS. The box value decides sending and resend; failed comes from the SMS box or the MMS
 * error type. An incoming MMS has its sender looked up through SenderAddress, while every other
 * MMS shows selfAddress.
 */
package com.beldaren.cmcccontacts.contact;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony;
import android.text.TextUtils;

import com.beldaren.cmcccontacts.Adapter.ColumnIndexes;
import com.beldaren.cmcccontacts.Tools.DateFormatter;

import java.util.regex.Pattern;

/**
 * One SMS or MMS of a conversation, read from a row of ChatMessageAdapter.COLUMNS.
 */
public final class ChatMessage {

	/** "sms" 或 "mms" */
	public final String transportType;
	/** 行的_id，短信和彩信共用 */
	public final long messageId;
	/** 短信的_id，彩信为0 */
	public final long id;
	/** 彩信的_id，短信为0 */
	public final long msgId;
	/** 短信的类型，彩信的m_type（130为通知） */
	public final int messageType;
	/**
	 * SMS: the address column; MMS: the looked-up sender if received, else selfAddress.
	 */
	public final String address;
	/** 短信内容，彩信为null */
	public final String body;
	/**
	 * Formatted once here, so it keeps the wording of the moment the row was read.
	 */
	public final String displayTime;
	public final Pattern highlightPattern;
	/** 正文的类型；短信为纯文本，为null */
	public String contentType;
	public final MessageStatus status;
	// 短信的type或彩信的msg_box：1收件箱、4发件箱、5失败、6待发
	private final int box;
	private final boolean failed;

	public ChatMessage(Context context, String transportType, Cursor cursor,
			ColumnIndexes columns, Pattern highlightPattern, String selfAddress) {
		this.transportType = transportType;
		this.messageId = cursor.getLong(columns.id);
		this.highlightPattern = highlightPattern;
		if ("sms".equals(transportType)) {
			id = messageId;
			msgId = 0;
			// For an SMS the type column is both the box and messageType.
			box = cursor.getInt(columns.type);
			messageType = box;
			address = cursor.getString(columns.address);
			body = cursor.getString(columns.body);
			failed = box == 5;
			// Sms.STATUS_COMPLETE is 0, STATUS_FAILED 64; -1 and 32 (pending) show nothing
			int state = cursor.getInt(columns.status);
			// E.g. status 64 gives FAILED, 0 gives RECEIVED and 32 gives NONE.
			status = state >= 64 ? MessageStatus.FAILED
					: state == 0 ? MessageStatus.RECEIVED : MessageStatus.NONE;
		} else {
			id = 0;
			msgId = messageId;
			box = cursor.getInt(columns.msgBox);
			messageType = cursor.getInt(columns.mType);
			// Box 1 is the inbox, so only received MMS cost a provider lookup for each row.
			address = box == 1 ? SenderAddress.getSenderAddress(context,
					ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, messageId)) : selfAddress;
			// an MMS's subject is not its body: the row shows its picture, which opens its page
			body = null;
			// err_type 10 and above is a permanent error
			failed = cursor.getInt(columns.errorType) >= 10;
			status = MessageStatus.NONE;
		}
		displayTime = DateFormatter.formatRelativeTime(cursor.getLong(columns.date)).toString();
	}

	public final boolean isTextMessage() {
		return "sms".equals(transportType);
	}

	public final boolean isSending() {
		return box == 4 || box == 6;
	}

	public final boolean isFailed() {
		return failed;
	}

	/**
	 * Only an outgoing message can be sent again.
	 */
	public final boolean canResend() {
		// Any box other than the inbox counts as outgoing, including failed box 5.
		return box != 1;
	}

	public final boolean hasBody() {
		return !TextUtils.isEmpty(body);
	}

	/**
	 * The formatted body is not kept here: the row builds it from body, highlightPattern and
	 * contentType.
	 */
	public final CharSequence getBody() {
		return null;
	}
}
