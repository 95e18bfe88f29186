/*
 * Serializable row model for a conversation list. It holds the item type, group id, member count
 * and group state, display name, latest content and time, unread count, phone number, sort key,
 * label, tag and selection flag. It also holds references to two MessageRecord objects and a
 * latest MessageBase. Setters store values as given and getters return them unchanged. The
 * latestMessage and shortState fields are only ever assigned in this class.
 */
package com.beldaren.cmcccontacts.Bean;

import java.io.Serializable;

public final class MessageUiItem implements Serializable {
	private int type;
	// 群组id
	private long groupId;
	private String name;;
	// 短信内容
	private String content;
	// 消息发送时间
	private long dateTime;
	// 未读取的消息数量
	private int unreadCount;
	// 短信目标号码
	private String targetNumber;
	// 短信状态
	private byte shortState;
	// 最后的消息id
	private String lastMessageId;
	// 群成员个数
	private int groupMemberCount;
	// 群状态
	private int groupState;
	// 消息类型
	private int mediaType;
	// 电话号码
	private String phoneNum;
	// 用于排序
	private String sortKey;
	// 状态
	private MessageRecord status;
	// 群组信息
	private MessageRecord group;
	// 最新一条消息
	private MessageBase latestMessage;
	private String label;
	/**
	 * selected starts false and tag starts as an empty string, while every other reference field
	 * starts null.
	 */
	private boolean selected = false;
	private String tag = "";

	public final String getTag() {
		return tag;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final void setLabel(String labelName) {
		this.label = labelName;
	}

	public final String getLabel() {
		return this.label;
	}

	public final MessageRecord getStatus() {
		return this.status;
	}

	public final void setStatus(MessageRecord status) {
		this.status = status;
	}

	public final MessageRecord getGroup() {
		return this.group;
	}

	public final void setGroup(MessageRecord group) {
		this.group = group;
	}

	public final void setLatestMessage(MessageBase latestMessage) {
		this.latestMessage = latestMessage;
	}

	public final String getSortKey() {
		return this.sortKey;
	}

	public final void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public final int getType() {
		return this.type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final long getGroupId() {
		return this.groupId;
	}

	public final void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public final String getName() {
		return this.name;
	}

	/**
	 * The argument is stored in name; getName returns it and toString prints it as m_strName.
	 */
	public final void setName(String target) {
		this.name = target;
	}

	public final String getContent() {
		return this.content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final long getDateTime() {
		return this.dateTime;
	}

	/**
	 * Stored as a raw long; no unit or time-zone conversion is done here.
	 */
	public final void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	public final int getUnreadCount() {
		return this.unreadCount;
	}

	/**
	 * Any int is stored, including negatives. Nothing here keeps it in step with MessageBase's own
	 * unreadCount.
	 */
	public final void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public final void setShortState(byte shortState) {
		this.shortState = shortState;
	}

	public final String getLastMessageId() {
		return lastMessageId;
	}

	/**
	 * lastMessageId has the same type as MessageBase.msgId, so a value from getMsgId can be stored
	 * here directly.
	 */
	public final void setLastMessageId(String lastMsgId) {
		this.lastMessageId = lastMsgId;
	}

	public final int getGroupMemberCount() {
		return groupMemberCount;
	}

	public final void setGroupMemberCount(int mem_count) {
		this.groupMemberCount = mem_count;
	}

	public final int getGroupState() {
		return groupState;
	}

	public final void setGroupState(int groupState) {
		this.groupState = groupState;
	}

	public final int getMediaType() {
		return mediaType;
	}

	public final void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public final String getPhoneNum() {
		return phoneNum;
	}

	public final void setPhoneNum(String phonenum) {
		this.phoneNum = phonenum;
	}

	@Override
	public final String toString() {
		// Covers only the scalar fields: sortKey, label, tag, selected, status, group and
		// latestMessage are left out. The labels follow other names, for example dateTime prints
		// as m_iDateTime.
		return "MessageUIItem [mType=" + type + ", m_lGroupId=" + groupId
				+ ", m_strName=" + name + ", m_strContent=" + content
				+ ", m_iDateTime=" + dateTime + ", m_iUnreadCount="
				+ unreadCount + ", m_strShorMessageTargetNumber="
				+ targetNumber + ", m_byShortMessageState=" + shortState
				+ ", m_iLastMessageID=" + lastMessageId
				+ ", m_iGroupMemberCount=" + groupMemberCount
				+ ", m_iGroupState=" + groupState + ", m_iMediaType="
				+ mediaType + ", m_strPhoneNum=" + phoneNum + "]";
	}
}
