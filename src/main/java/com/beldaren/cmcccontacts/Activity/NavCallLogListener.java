/*
 * Call-log callback for NavFragment: selecting an entry dials that entry's number through
 * PhoneUtils, using the fragment's current host activity as the context.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.Adapter.CallLogSelectListener;
import com.beldaren.cmcccontacts.Bean.CallLogBean;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class NavCallLogListener implements CallLogSelectListener {

	final NavFragment fragment;
	
	/**
	 * Constructor of Class NavCallLogListener.
	 * 
	 * @param me
	 */
	NavCallLogListener(NavFragment me) {
		super();
		this.fragment = me;
	}

	@Override
	public final void onCallLogSelected(CallLogBean callLog) {
		
		// 拨打电话
		PhoneUtils.call(fragment.getActivity(), callLog.getNumber());
	}
}
