/*
 * Reopens a past meeting. It maps each stored phone number of the tapped meeting to a contact,
 * adds each match to the activity's selectedPersons, and opens the picker with those contacts
 * already selected. The id parameter is used as the adapter position.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Data.TMeeting;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Service.PhoneListenerRegistrar;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class MeetingItemClickListener implements
AdapterView.OnItemClickListener {
	MeetingItemClickListener(
			final LCMeetinghistoryrestoreUI activity) {
		this.activity=activity;
	}
	final LCMeetinghistoryrestoreUI activity;
@Override
public final void onItemClick(AdapterView<?> arg0, View arg1,
		int id, long arg3) {
	if(LCMeetinghistoryrestoreUI.historyAdapter.getMeeting(id)!=null){
		TMeeting meeting=LCMeetinghistoryrestoreUI.historyAdapter.getMeeting(id);
		// The array is sized for every number, and count records how many numbers matched; the
		// copy below trims the array to that count. Example: 3 stored numbers with 2 matches gives
		// handles of length 2.
		int[] handles=new int[meeting.getTeleNumbers().size()];
		int count=0;
		for(int i=0;i<meeting.getTeleNumbers().size();i++){
			// Looks up the number as stored first, then its normalized form. If neither matches,
			// the number is skipped.
			TPerson person=PhoneListenerRegistrar.findPerson(meeting.getTeleNumbers().get(i));
			if(person==null){
				person=PhoneListenerRegistrar.findPerson(PhoneUtils.normalizePhone(meeting.getTeleNumbers().get(i)));
			}
			if(person==null){
				continue;
			}
			handles[count++]=person.getHandle();
			activity.selectedPersons.add(person);
		}
		
		int[] found=new int[count];
		System.arraycopy(handles,0,found,0,count);
		handles=found;
		Intent data = new Intent();
		data.putExtra("title", "电话会议");
		data.putExtra("maxSelectedNumber", 9);
		data.putExtra("rootCandidates",
				ContactGroups.collectHandles(false));
		data.putExtra("selectedItems",handles);
		// The maximum is 9
		data.putExtra("select_mode", 1);

		
		// If no number matched a contact, the picker is not opened.
		if (handles.length!=0) {
			data.setClass(activity, ContactsSelectActivity.class);
			activity.startActivityForResult(data, 1);
		}
	}
}}
