/*
 * Java front end to a native pinyin matcher: each string is wrapped as a TString handle before the
 * native call. getMatchSpanString turns the character positions the native side writes into an
 * array into one-character orange spans over the text it returns.
 */
package com.beldaren.cmcccontacts.Data;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TPinYin
{
	

	private static native String getMatchPinYin(int handle, int patternHandle,
			boolean tryT9, short[] spans);

	private static native boolean matchPinYin(int handle, int patternHandle,
			boolean tryT9);

	public static native boolean loadPinYinTable(String fileName);
	public static native String getYinJie(char ch) ;

	public static boolean MatchPinYin(String handle, String pattern, boolean tryT9)
	{
		return matchPinYin(new TString(handle).handle, new TString(pattern).handle, tryT9);
	}

	public static CharSequence getMatchSpanString(String handle, String pattern, boolean tryT9)
	{
		// positions of matched characters, terminated by -1
		short[] last = new short[32];
		// The array holds at most 32 positions, and if none of them is -1 the loop ends at the end
		// of the array.
		String yy = getMatchPinYin(new TString(handle).handle, new TString(pattern).handle, tryT9, last);
		if (yy != null)
		{
			SpannableString ret = new SpannableString(yy);
			for (short l : last)
			{
				if (l == -1)
				{
					break;
				} else
				{
					ret.setSpan(new ForegroundColorSpan(Color.argb(255, 255,
							100, 0)), l, l + 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			return ret;
		} else
			return null;

	}

}
