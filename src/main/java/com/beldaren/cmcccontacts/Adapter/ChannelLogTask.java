/*
 * Re-dials one participant on a background thread: the meeting row map at the stored position is
 * turned into call parameters for WebApi.joinMeeting, and nothing is reported back to the
 * adapter's handler.
 */
package com.beldaren.cmcccontacts.Adapter;

import com.beldaren.cmcccontacts.Tools.MeetingApi;
import com.beldaren.cmcccontacts.export.WebApi;

import java.util.Map;

final class ChannelLogTask implements Runnable{  
	final MeetingStatusAdapter adapter;
	private final int position;
	
	ChannelLogTask(MeetingStatusAdapter adapter, int param) {
		this.adapter = adapter;
		this.position = param;
	}
	
	@Override
	public final void run(){
    	String resultString4 = WebApi.joinMeeting(MeetingApi.buildCallParams((Map<String,String>)this.adapter.meetings.get(this.position)));
	}
}
