/*
 * Turns the raw bytes of an encoded string into text using the charset number that comes with
 * them. charsetName maps the supported numbers to Java charset names; anything it does not map, or
 * a name the platform rejects, falls back to ISO-8859-1.
 */
package com.beldaren.cmcccontacts.contact;

import java.io.UnsupportedEncodingException;

/**
 * Decodes an encoded MMS string (an address, subject or snippet) given its charset as an IANA
 * MIBenum number.
 */
public final class AddressDecoder {

	private final int charset;
	/**
	 * Kept as given, not copied.
	 */
	private final byte[] data;

	public AddressDecoder(int charset, byte[] data) {
		this.charset = charset;
		this.data = data;
	}

	/**
	 * 0 (any charset) reads as UTF-8; an unknown or unsupported charset keeps one character per
	 * byte.
	 */
	public final String getString() {
		String name = charsetName(charset);
		if (name != null) {
			try {
				return new String(data, name);
			} catch (UnsupportedEncodingException ignored) {
			}
		}
		try {
			return new String(data, "iso-8859-1");
		} catch (UnsupportedEncodingException e) {
			// ISO-8859-1 is a charset every Java platform must support, so this default-charset
			// branch is a last resort.
			return new String(data);
		}
	}

	/**
	 * Returns null for any number not listed, e.g. 2 gives null and so the ISO-8859-1 fallback.
	 */
	private static String charsetName(int mib) {
		switch (mib) {
		case 0:
		case 106:
			return "utf-8";
		case 3:
			return "us-ascii";
		case 4:
			return "iso-8859-1";
		case 17:
			return "shift_jis";
		case 113:
			return "gbk";
		case 114:
			return "gb18030";
		case 1000:
			return "utf-16be";
		case 1015:
			return "utf-16";
		case 2025:
			return "gb2312";
		case 2026:
			return "big5";
		default:
			return null;
		}
	}
}
