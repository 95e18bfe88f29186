/*
 * Receives the primary and secondary actions that the message list triggers on a single message.
 */
package com.beldaren.cmcccontacts.Adapter;

import com.beldaren.cmcccontacts.Bean.MessageBase;

public interface MessageActionCallback {
	public void onPrimaryAction(MessageBase messagebase);

	public void onSecondaryAction(MessageBase messagebase);
}
