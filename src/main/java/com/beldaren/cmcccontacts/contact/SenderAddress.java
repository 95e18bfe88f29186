/*
 * Looks up an MMS message's address rows under the message's addr sub-path, filtered on type=137.
 * The message id is taken from the last segment of the given URI.
 */
package com.beldaren.cmcccontacts.contact;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;

public final class SenderAddress {

	/**
	 * 查询彩信的发送者地址
	 */
	public static String getSenderAddress(Context context, Uri uri) {
		String lastPathSegment = uri.getLastPathSegment();
		Uri.Builder builder = Telephony.Mms.CONTENT_URI.buildUpon();
		builder.appendPath(lastPathSegment);
		builder.appendPath("addr");
		Cursor c = context.getContentResolver().query(builder.build(), new String[] {"address", "charset" }, 
				"type=137", null, null);
		
		if(c != null){
			try{
				// Only the first matching row is used. Its address text is turned into bytes and
				// decoded with that row's charset through AddressDecoder, and finally closes the
				// cursor even on return.
				if(c.moveToFirst()){
					String s  = c.getString(0);
					if(!TextUtils.isEmpty(s)){
						byte[] address = StringBytes.toBytes(s);
						int charset = c.getInt(1);
						AddressDecoder decoder = new AddressDecoder(charset,address);
						return decoder.getString();
					}
				}
			}
			finally{
				c.close();
			}
		}
		// A fixed placeholder text is returned when the cursor is null, has no rows, or holds an
		// empty address.
		return "隐藏的发送者地址";
	}
	
	
}
