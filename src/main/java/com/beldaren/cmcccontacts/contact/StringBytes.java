/*
 * Each char from 0 to 255 maps back to one byte, so the result is as long as the input. A null
 * input throws.
 */
package com.beldaren.cmcccontacts.contact;

import java.io.UnsupportedEncodingException;

/**
 * The MMS store keeps raw header bytes as ISO-8859-1 text, one character per byte; this turns such
 * text back into the bytes.
 */
public final class StringBytes {

	public static byte[] toBytes(String s) {
		try {
			return s.getBytes("iso-8859-1");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support ISO-8859-1, so this branch does not run in
			// practice.
			return new byte[0];
		}
	}
}
