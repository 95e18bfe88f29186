/*
 * Converts bytes to and from standard Base64 with = padding. encode turns each 3-byte group into
 * four characters and adds a space after every 15 full groups. decodeTo skips whitespace and
 * control characters before each 4-character group, so it accepts that spaced output, and maps
 * characters back through decodeChar.
 */
package com.beldaren.cmcccontacts.Tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * @Description: 创建base64 转码与反解
 */
public final class Base64Codec {
	private final static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	public static String encode(byte[] in) {
		int iLen = in.length;
		StringBuffer out = new StringBuffer(in.length * 3 / 2);
		// Last index where a whole 3-byte group starts; for 7 bytes it is 4, which leaves one byte
		// for the padded tail.
		int lastFull = iLen - 3;

		int ip = 0;
		int i0;
		int i1;
		int i2;
		int o0;
		int o1;
		int o2;
		int o3;
		int part = 0;
		while (ip <= lastFull) {
			i0 = in[ip++] & 0xff;
			i1 = in[ip++] & 0xff;
			i2 = in[ip++] & 0xff;

			// E.g. bytes 77, 97, 110 give indexes 19, 22, 5, 46, which is "TWFu".
			o0 = i0 >>> 2;
			o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
			o3 = i2 & 0x3F;

			out.append(ALPHABET[o0]);
			out.append(ALPHABET[o1]);
			out.append(ALPHABET[o2]);
			out.append(ALPHABET[o3]);
			// 每15组之后插入一个空格
			if (part >= 14) {
				// An input whose length is a multiple of 45 bytes ends with this space.
				out.append(" ");
				part = 0;
			} else {
				++part;
			}
		}

		// ip - iLen is -2 or -1 when two or one bytes remain; the missing bits count as zero and =
		// fills the group to four characters.
		if (ip - iLen == 0 - 2) {
			i0 = in[ip++] & 0xff;
			i1 = in[ip++] & 0xff;
			o0 = i0 >>> 2;
			o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			o2 = ((i1 & 0xf) << 2) | (0 >>> 6);

			out.append(ALPHABET[o0]);
			out.append(ALPHABET[o1]);
			out.append(ALPHABET[o2]);
			out.append("=");
		} else if (ip - iLen == 0 - 1) {
			i0 = in[ip++] & 0xff;

			o0 = i0 >>> 2;
			o1 = ((i0 & 3) << 4) | (0 >>> 4);

			out.append(ALPHABET[o0]);
			out.append(ALPHABET[o1]);
			out.append("==");
		}

		return out.toString();
	}

	/**
	 * = maps to 0 so that padded groups decode; any character outside the alphabet throws
	 * RuntimeException.
	 */
	private static int decodeChar(char code) {
		int result;
		if (code >= 'A' && code <= 'Z')
			result = code - 65;
		else if (code >= 'a' && code <= 'z')
			result = code - 97 + 26;
		else if (code >= '0' && code <= '9')
			result = code - 48 + 26 + 26;
		else {
			switch (code) {
			case '+':
				result = 62;
				break;
			case '/':
				result = 63;
				break;
			case '=':
				result = 0;
				break;
			default:
				throw new RuntimeException("unexpected code: " + code);

			}

		}
		return result;
	}

	/**
	 * 
	 * Decodes the given Base64 string into bytes.
	 * 
	 * @param s
	 *            the Base64 string to decode
	 * @return the decoded bytes
	 */
	public static byte[] decode(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decodeTo(s, bos);
		} catch (IOException e) {
			throw new RuntimeException();
		}

		byte[] decodedBytes = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException ex) {
			System.err.println("Error while decoding BASE64: " + ex.toString());
		}

		return decodedBytes;
	}

	private static void decodeTo(String base64, OutputStream os) throws IOException {

		int i = 0;

		int len = base64.length();
		int r;
		int c;

		for (;;) {

			// skip whitespace and control characters

			while (i < len && base64.charAt(i) <= ' ')
				i++;

			if (i == len)
				break;

			// A = as the third or fourth character stops the whole loop, so nothing after a padded
			// group is read; e.g. "TQ==" yields the single byte 77.
			r = (decodeChar(base64.charAt(i)) << 18) + (decodeChar(base64.charAt(i + 1)) << 12)
					+ (decodeChar(base64.charAt(i + 2)) << 6) + (decodeChar(base64.charAt(i + 3)));
			c = (r >> 16) & 0xFF;
			os.write(c);
			if (base64.charAt(i + 2) == '=')
				break;

			c = (r >> 8) & 0xFF;
			os.write(c);
			if (base64.charAt(i + 3) == '=')
				break;

			c = r & 0xFF;
			os.write(c);
			i += 4;

		}

	}
}
