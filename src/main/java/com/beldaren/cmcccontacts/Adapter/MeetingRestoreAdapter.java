/*
 * Shows a list of past meetings, each row giving the meeting date, a success or failure label and
 * a shortened participant string. Rows are TMeeting objects held in one ArrayList, which callers
 * change through addMeeting and removeMeeting. getView recycles row views through a
 * RestoreItemHolder stored as the view tag.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TMeeting;
import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;

public final class MeetingRestoreAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	ArrayList meetings = new ArrayList();
	private String personPrefix="";
	private String meetingTimeLabel="会议时间 : ";
	
	/**
	 * 构造函数
	 */
	public MeetingRestoreAdapter(ArrayList meetings,Context context){
		// With a null list the constructor keeps the empty default list and leaves context and
		// inflater unset.
		if(meetings!=null){
			this.meetings = meetings;
			this.context = context;
			this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	
	public final void addMeeting(TMeeting meeting){
		// Inserting at index 0 puts the newest meeting at the top of the list.
		this.meetings.add(0, meeting);
	}
	
	/**
	 * 获取list数量
	 */
	@Override
	public final int getCount() {
		if(this.meetings==null){
			return 0;
		}else{
			return this.meetings.size();
		}
	}

	/**
	 * 获取指定position的item
	 */
	@Override
	public final Object getItem(int position) {
		return meetings.get(position);
	}

	/**
	 * 获取指定position的item的id
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	public final void removeMeeting(int position){
		this.meetings.remove(position);
	};

	public final TMeeting getMeeting(int position){
		// Positions at or past the end give null instead of an exception.
		if(position<this.meetings.size())
			return (TMeeting) this.meetings.get(position);
		else
			return null;
	};
	
	@Override
	public final View getView(int position,View convertView,ViewGroup viewGroup){
		RestoreItemHolder holder;
		// Only a new row view is inflated and looked up; a recycled one brings its holder back
		// from the tag.
		if(convertView==null){
			holder = new RestoreItemHolder(this);
			convertView = this.inflater.inflate(R.layout.meetingrestore_adapter_item, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.meeting_date);
			holder.detailView = (TextView) convertView.findViewById(R.id.meeting_detail);
			holder.personsView = (TextView) convertView.findViewById(R.id.meeting_persons);
			convertView.setTag(holder);
		}else{
			holder = (RestoreItemHolder) convertView.getTag();
		}
		//设置会议时间
		holder.dateView.setText(this.meetingTimeLabel+((TMeeting)(this.meetings.get(position))).getMeetingDate());
		// A detail value of 1 means success and is shown in blue; any other value is shown as
		// failure in red.
		if(((TMeeting)(this.meetings.get(position))).getMeetingDetail()==1){
			holder.detailView.setText("成功");
			holder.detailView.setTextColor(Color.BLUE);
		}else{
			holder.detailView.setText("失败");
			holder.detailView.setTextColor(Color.RED);
		}
		String tpersons= String.valueOf(((TMeeting)(this.meetings.get(position))).getPersonName());
		// The first and last characters are always dropped: "ABCDEF" shows "BCDE", while a
		// 20-character string shows characters 1 to 11 followed by "...".
		if(tpersons.length()>12){//名称过长时截断显示
			holder.personsView.setText(personPrefix+tpersons.substring(1,12)+"...");
		}else{
			holder.personsView.setText(personPrefix+tpersons.substring(1,tpersons.length()-1));
		}
		return convertView;
	};

}
