/*
 * Turns stored messages into list items for the conversation screen. toChatMessage maps a
 * one-to-one ShortMessage: it parses the content as JSON, picks preview text by media type and
 * names the row with the system label or a cached contact. toGroupMessage builds a group row from
 * a GroupMessage and its MessageRecord, but only when the record has a body and a count of zero.
 * Both methods print any exception instead of throwing it.
 */
package com.beldaren.cmcccontacts.export;

import android.text.TextUtils;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.Bean.GroupMessage;
import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.Bean.MessageUiItem;
import com.beldaren.cmcccontacts.Bean.ShortMessage;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

import org.json.JSONObject;

public final class MessageConverter {

	/**
	 * Null input gives null. If parsing fails after the item is created, the partly filled item is
	 * still returned rather than null.
	 */
	public static MessageUiItem toChatMessage(final ShortMessage message) {
		MessageUiItem chatMessage = null;
		if (message == null)
			return chatMessage;
		try {
			chatMessage = new MessageUiItem();
			// The content must parse as a JSON object even for voice, image and map messages,
			// because parsing happens before the switch; media types outside 0–3 leave the content
			// unset.
			JSONObject obj = new JSONObject(message.getContent());
			switch (message.getMediaType()) {
			case 0:
				chatMessage.setContent(ChatTextUtils.ellipsize(obj
						.getString("content")));
				break;
			case 1:
				chatMessage.setContent("[语音]");
				break;
			case 2:
				chatMessage.setContent("[图片]");
				break;
			case 3:
				chatMessage.setContent("[地图]");
				break;

			}
			chatMessage.setDateTime(message.getTime());
			chatMessage.setLastMessageId(message.getMsgId());
			chatMessage.setMediaType(message.getMediaType());

			// smsType 1 gets the fixed system-message name; every other type takes the cached
			// contact's name or the unknown-user label.
			switch (message.getSmsType()) {
			case 1:
				chatMessage.setName("系统消息");
				break;

			default:
				TPerson person = AppDataManager.getCachedPerson(message
						.getTargetNumber());
				if (person != null) {
					chatMessage.setName(person.name());
				} else {
					chatMessage.setName("未知用户");
				}
				break;
			}
			chatMessage.setType(message.getSmsType());
			chatMessage.setPhoneNum(message.getTargetNumber());
			chatMessage.setShortState(message.getState());
			chatMessage.setLabel(message.getLabel());
			chatMessage.setUnreadCount(message.getUnreadCount());
			chatMessage.setGroupId(message.getGroupId());
			// The cached contact name is applied again for every type, so a number with a cached
			// contact overrides the system label set for smsType 1.
			TPerson person = AppDataManager.getCachedPerson(message
					.getTargetNumber());
			if (person != null) {
				chatMessage.setName(person.name());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return chatMessage;
	}

	public static MessageUiItem toGroupMessage(final GroupMessage message,
			final MessageRecord record) {
		MessageUiItem chatMessage = null;
		try {
			// A null record raises an exception here, and the catch turns it into a null result.
			String temp = "Group INfo " + record.getId() + " GroupName:"
					+ record.getBody();
			if (record != null && !TextUtils.isEmpty(record.getBody())) {
				// Only records with count 0 yield an item; any other count returns null, so the
				// group state set below is always 0.
				if (record.getCount() == 0) {
					chatMessage = new MessageUiItem();
					JSONObject obj = new JSONObject(message.getContent());
					switch (message.getMediaType()) {
					case 0:
						chatMessage.setContent(ChatTextUtils.ellipsize(obj
								.getString("content")));
						break;
					case 1:
						chatMessage.setContent("[语音]");
						break;
					case 2:
						chatMessage.setContent("[图片]");
						break;
					case 3:
						chatMessage.setContent("[地图]");
						break;

					}
					
					chatMessage.setDateTime(message.getTime());
					chatMessage.setGroupId(message.getGroupId());
					chatMessage.setName(ChatTextUtils.ellipsize(record
							.getBody()));
					chatMessage.setLabel(message.getSenderName());
					// Group rows always get type 4, whatever the message's own type.
					chatMessage.setType(4);
					chatMessage.setGroupState(record.getCount());
					chatMessage.setMediaType(message.getMediaType());
					// Member count is the size of the record's attachment list.
					chatMessage.setGroupMemberCount(record.getAttachments()
							.size());
					chatMessage.setSortKey(record.getName());
					chatMessage.setUnreadCount(message.getUnreadCount());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			chatMessage = null;
		}
		return chatMessage;
	}
}
