/*
 * Serializable pairing of a name with a SerializableList payload.
 */
package com.beldaren.cmcccontacts.Bean;

import com.beldaren.cmcccontacts.Tools.SerializableList;

import java.io.Serializable;

public final class NamedPayload implements Serializable {
	public String name;
	public SerializableList payload;
}
