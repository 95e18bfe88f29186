/*
 * Entry tagged as a group or a person, with a name, an optional data object (null by default) and
 * a timestamp.
 */
package com.beldaren.cmcccontacts.Bean;

public final class TypedEntry {
	public ContactType type;
	public String name;
	public Object data = null;
	public long timestamp;
}
