/*
 * A plain enum with no fields, so a switch over it should cover all three constants.
 */
package com.beldaren.cmcccontacts.contact;

/**
 * Delivery state of a sent SMS, from its status column.
 */
public enum MessageStatus {
	NONE, RECEIVED, FAILED
}
