/*
 * Two string helpers: shortening text to a display length with an ellipsis, and producing an MD5
 * hex digest.
 */
package com.beldaren.cmcccontacts.App;

import java.security.MessageDigest;

public final class StringUtil {
	public static String ellipsize(String rawValue, int maxLen) {
		// Shortens only when the string is at least two characters longer than maxLen. For
		// example, length 12 with maxLen 10 gives 9 characters plus "…" (10 in total), while
		// length 11 is returned unchanged.
		if (rawValue.length() - maxLen > 1) {
			return rawValue.substring(0, maxLen - 1) + "…"; //省略号
		}
		return rawValue;
	}
	
	public static String md5(String str) {
		String ret = "";
		
		MessageDigest m;
		try {
			//创建MessageDigest对象，用来计算MD5
			m = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
		// Each char is cast to a byte that keeps only its low 8 bits, so the digest equals
		// standard MD5 of the text only for characters up to U+00FF.
		char[] charStr = str.toCharArray();
		byte[] byteStr = new byte[charStr.length];
		
		for (int i = 0; i < charStr.length; i++) {
			byteStr[i] = (byte) charStr[i];
		}
		m.update(byteStr);
		//追加后返回摘要结果
		byte[] bb = m.digest();
		//使用stringBuffer来保存结果
		StringBuffer stringBuffer = new StringBuffer();
		
		for (int i = 0; i < bb.length; ++i) {
			// Masking with 0xFF maps a signed byte to 0–255, and values under 16 get a leading
			// zero. For example, 0x0A becomes "0a", so the 16 digest bytes always give 32 hex
			// characters.
			int xx = bb[i] & 0xFF;
			if (xx < 16) {
				stringBuffer.append("0");
			}
			stringBuffer.append(Integer.toHexString(xx));
		}
		ret = stringBuffer.toString();
		
		return ret;
		
	}

}
