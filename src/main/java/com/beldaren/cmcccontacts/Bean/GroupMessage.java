/*
 * Group chat message made of the MessageBase fields plus the id of the group it belongs to.
 */
package com.beldaren.cmcccontacts.Bean;

import java.io.Serializable;

/**
 * 包装群消息。 
 */
public final class GroupMessage extends MessageBase implements Serializable{
	private long groupId;  //群ID
	
	@Override
	public final String toString() {
		return "群消息信息: " +
				"  m_groupId = " + groupId +
				"   m_messageId = " + msgId +
				"   m_senderId = " + senderId +
				"   m_sendDt = " + time +
				"   m_content = " + content +
				"   m_state = " + state +
				"   m_type = " + smsType +
				"   m_strSenderName = " +senderName +
				"   m_iMediaType = " + mediaType +
				"   m_strServicePath = " + servicePath +
				"   m_strFileName = " + fileName  ;
	}
	public final long getGroupId() {
		return groupId;
	}
	public final void setGroupId(long groupId) {
		this.groupId = groupId;
	}
	
}
