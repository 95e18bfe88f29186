/*
 * Chat short message made of the MessageBase fields plus a group id, the other party's number, a
 * formatted content span for display and a label.
 */
package com.beldaren.cmcccontacts.Bean;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * 包装一条聊天短消息。 
 */
public final class ShortMessage extends MessageBase implements Serializable{
	private int groupId;   				/*组ID*/
	private String targetNumber;         /*对方号码*/
	private SpannableStringBuilder contentDisplay;  /*内容显示格式*/
	private String label;
	
	public final void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	
	public final int getGroupId() {
		return groupId;
	}
	
	public final String getTargetNumber() {
		return targetNumber;
	}
	public final void setTargetNumber(String targetNumber) {
		this.targetNumber = targetNumber;
	}

	public final String getLabel() {
		return label;
	}
	
	@Override
	public final String toString() {
		return "ShortMessage [m_lSmsID=" + msgId + ", m_iUserID="
				+ senderId + ", m_byState=" + state
				+ ", m_strTargetNumber=" + targetNumber + ", m_iDateTime="
				+ time + ", m_byReaded=" + readed + ", m_strContents="
				+ content + ", m_strContentdisp=" + contentDisplay
				+ ", m_iGroupID=" + groupId + ", m_iUnreadCount="
				+ unreadCount + ", m_bIsBeSelected=" + selected
				+ ", m_iSmsType=" + smsType + ", m_iMediaType=" + mediaType
				+ ", m_iTime=" + time + "]";
	}

	
	
}
