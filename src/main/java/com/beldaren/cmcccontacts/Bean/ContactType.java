/*
 * Two kinds of contact entry, a group or a single person, which TypedEntry uses to tag its
 * entries.
 */
package com.beldaren.cmcccontacts.Bean;

public enum ContactType {
	GROUP,
	PERSON
}
