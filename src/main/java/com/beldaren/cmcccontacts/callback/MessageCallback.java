/*
 * Callback contract that hands an Android Message to the implementer for handling.
 */
package com.beldaren.cmcccontacts.callback;

import android.os.Message;

public  interface MessageCallback{
	/**
	 * 处理消息返回值
	 */
	 void onMessage(Message msg);
}
