/*
 * Reports that sending a message failed, together with an error code; UploadTask passes 1 for each
 * failure.
 */
package com.beldaren.cmcccontacts.export;

import com.beldaren.cmcccontacts.Bean.MessageBase;

public interface SendCallback {

	public void onError(MessageBase message, final int errorCode);

}
