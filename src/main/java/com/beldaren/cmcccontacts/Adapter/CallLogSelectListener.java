/*
 * Callback that CallLogAdapter's dial buttons invoke with the tapped entry.
 */
package com.beldaren.cmcccontacts.Adapter;

import com.beldaren.cmcccontacts.Bean.CallLogBean;

/**
 * 通话记录点击监听接口
 * 
 */
public interface CallLogSelectListener {

	public void onCallLogSelected(CallLogBean callLog);

}
