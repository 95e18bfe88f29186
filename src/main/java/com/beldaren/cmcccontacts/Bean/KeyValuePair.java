/*
 * Serializable pair of a string key and a string value, both public and mutable.
 */
package com.beldaren.cmcccontacts.Bean;

import java.io.Serializable;

public final class KeyValuePair implements Serializable {
	public String key;
	public String value;
}
