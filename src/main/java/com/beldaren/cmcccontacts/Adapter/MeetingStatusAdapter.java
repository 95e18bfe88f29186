/*
 * Drives a live list of meeting participants. Each row is a map with name, phone, channelid and
 * callstatus, and a per-row muteStates code decides what the action button does. The read-only
 * constructor shows only status text; the counted constructor also allocates muteStates, whose
 * length must cover the row count. Button touches go to StatusButtonListener, which starts
 * background tasks. Those tasks and the PhoneStatusQueryTask timer report back as message codes to
 * StatusHandler, which updates muteStates on the handler's thread and asks for a refresh.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MeetingStatusAdapter extends BaseAdapter{
	/**
	 * Each element is a Map of strings; rows are matched to muteStates by index.
	 */
	List meetings;
	Context context;
	private Boolean readOnly = false;
	private Boolean forceHideButtons = false;
	private Boolean polling = false;
	public Timer pollTimer;
	PhoneStatusQueryTask pollTask;
	/**
	 * Created with the adapter, so StatusHandler is bound to the Looper of the thread that builds
	 * the adapter, and background tasks reach the UI only through it.
	 */
	Handler handler = new StatusHandler(this);
	/**
	 * Per-row codes: 0 shows the mute button, 1 shows the speak button and 2 hides the button;
	 * StatusHandler can also store 3.
	 */
	int[] muteStates;
	/**
	 * Row whose speak request is in flight; StatusHandler resets this row when the apply reply
	 * reports success.
	 */
	int position;
	
	/**
	 * 构造函数
	 */
	public MeetingStatusAdapter(Context context){
		this.context = context;
		// No muteStates array exists in this mode, so the adapter must stay read-only, because the
		// other branches of getView index that array.
		this.readOnly = true;
	}
	
	public MeetingStatusAdapter(Context context,int count){
		this.context = context;
		this.readOnly = false;
		this.muteStates = new int[count];
		// All rows start at 0, so each row starts with the mute button.
		for(int i=0;i<count;i++){
			this.muteStates[i] = 0;
		}
	}
	
	/**
	 * 开始定时更新状态
	 */
	public final void startPolling(){
		// The polling flag stops a second timer from starting; a daemon Timer runs the first query
		// after 1000 ms and then every 3000 ms.
		if(!this.polling){
			this.polling = true;
			this.pollTimer = new Timer(true);
			this.pollTask = new PhoneStatusQueryTask(this);
			this.pollTimer.schedule(this.pollTask, 1000, 3000);
		}
	}
	
	/**
	 * 结束定时更新状态
	 */
	public final void stopPolling(){
		if(this.polling){
			// A cancelled Timer cannot be reused, so startPolling always builds a new timer and
			// task.
			this.pollTimer.cancel();
			this.polling = false;
		}
	}
	
	public final void setForceHideButtons(Boolean flag){
		this.forceHideButtons = flag;
	}
	
	/**
	 * 设定要显示的列表
	 */
	public final void setMeetings(List meetings){
		// The list is stored by reference and muteStates is not resized here, so a new list must
		// have no more rows than the array.
		this.meetings = meetings;
	}
	
	public final void setAllMuteStates(Boolean flag){
		// true hides every row's button with code 2; false brings every row back to the mute
		// button with 0.
		if(flag){
	        for(int i=0;i<this.muteStates.length;i++){
	        	this.muteStates[i] = 2;
	        }
		}else{
	        for(int i=0;i<this.muteStates.length;i++){
	        	this.muteStates[i] = 0;
	        }
		}
	}
	
	/**
	 * Each phone in the list marks only the first row with the same phone as 1 (speak), and phones
	 * that match no row are ignored; for example, a one-phone list matching row 2 sets
	 * muteStates[2] to 1.
	 */
	private void markMuted(ArrayList arrayList){
		for(int i=0;i<arrayList.size();i++){
			Map map = (Map<String,String>)arrayList.get(i);
			for(int j=0;j<meetings.size();j++){
				Map childmap = (Map<String,String>)meetings.get(j);
				
				if(!map.get("phone").equals(childmap.get("phone")))
					continue;
				this.muteStates[j] = 1;
				break;
			}
		}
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
		return this.meetings.get(position);
	}

	/**
	 * 获取指定position的item的id
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	/**
	 * 生成meeting请求参数
	 * @return channelJson
	 */
	public final String buildChannelJson(){
		String channelJson = "";
		if(this.meetings!=null){
			for(int i=0;i<this.meetings.size();i++){
				// Rows whose channelid is a single space are skipped, and entries are joined with
				// commas without brackets, so ids "a", " ", "b" give
				// {"channelid":"a"},{"channelid":"b"}.
				if(!((String)((Map)this.meetings.get(i)).get("channelid")).equals(" ")){//跳过channelid为空格的项
					if(!channelJson.equals("")){
						channelJson = channelJson + ",";
					}
					channelJson = channelJson +
							"{\"channelid\":\"" + (String)((Map)this.meetings.get(i)).get("channelid") +
							"\"}";
				}
	    	}
		}
		return channelJson;
	}

	/**
	 * 获取view
	 */
	@Override
	public final View getView(final int position, View convertView,ViewGroup parent) {
		// Each row view is inflated once and its holder is saved in the tag; recycled views reuse
		// the holder.
		StatusItemHolder holder;
		if(convertView==null){
			holder = new StatusItemHolder(this);
			final LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.meeting_status_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.meeting_status_item_contact_name);
			holder.phoneView = (TextView)convertView.findViewById(R.id.meeting_status_item_contact_phone_num);
			holder.statusView = (TextView)convertView.findViewById(R.id.meeting_status_item_textview);
			holder.actionButton = (Button)convertView.findViewById(R.id.meeting_permit_button);
			convertView.setTag(holder);
		}else{
			holder = (StatusItemHolder)convertView.getTag();
		}
		//设置列表的显示内容
		Map<String,String> map = (Map<String,String>)this.meetings.get(position);
		
		//截取联系人姓名
		String str= map.get("name");
		// Names of four or more characters are cut to three characters plus "...", so "ABCDE"
		// becomes "ABC...".
		if(!str.equals("")&&!str.equals(null)&&str.length()>=4){
			str = str.substring(0,3)+"...";
		}
		holder.nameView.setText(str);
		holder.phoneView.setText(map.get("phone"));
		// 根据通话状态设置状态文字和按钮
		int meetingStatus = Integer.valueOf(map.get("callstatus"));
		String tag="meetingStatus======="+meetingStatus;
		// The mute state sets the button first; the call status switch below can then override its
		// visibility and text.
		if(this.readOnly){
			holder.actionButton.setVisibility(Button.GONE);
		}else{
			holder.actionButton.setVisibility(Button.VISIBLE);
			tag="position=======" +position;
			if(this.muteStates[position]==0){
				holder.actionButton.setText("静音");
			}else if(this.muteStates[position]==1){
				holder.actionButton.setText("发言");
			}else if(this.muteStates[position]==2){
				holder.actionButton.setVisibility(Button.GONE);
			}
		}
        // The callstatus value comes from the row map: 1 (dialing) hides the button; 2 (in call)
        // and 5 (muted) show it unless the row code is 2; 3 (failed) and 4 (hung up) turn it into
        // a redial button.
        switch(meetingStatus){
        case 1:
        	holder.statusView.setText("拨号中...");
        	holder.actionButton.setVisibility(Button.GONE);
            break;
        case 2:
        	holder.statusView.setText("通话中...");
        	if(!readOnly){
        		if(this.muteStates[position]!=2){
        			holder.actionButton.setVisibility(Button.VISIBLE);
        		}
        	}
        	break;
        case 3:
        	holder.statusView.setText("呼叫失败");
        	if(!readOnly){
        		holder.actionButton.setVisibility(Button.VISIBLE);
        		holder.actionButton.setText("重播");
        	}
            break;
        case 4:
        	holder.statusView.setText("已挂断");
        	if(!readOnly){
        		holder.actionButton.setVisibility(Button.VISIBLE);
        		holder.actionButton.setText("重播");
        	}
            break;
        case 5:
        	holder.statusView.setText("静音中...");
        	if(!readOnly){
        		if(this.muteStates[position]!=2){
        			holder.actionButton.setVisibility(Button.VISIBLE);
        		}
        	}
        	break;
        }
        // Applied last, so it overrides every earlier visibility choice.
        if(this.forceHideButtons){
        	holder.actionButton.setVisibility(Button.GONE);    	
        }
        // The listener reads the row index back from this tag and receives the call status
        // captured now, so a touch acts on the status from the row's last bind.
        holder.actionButton.setTag(String.valueOf(position));
        holder.actionButton.setOnTouchListener(new StatusButtonListener(this, meetingStatus));
        return convertView;
	}


    
    /**
     * 解析状态查询返回的数据，并标记申请发言的号码
     */
	public final void parseStatusResponse(String resultString) {
		JSONObject jsObject;
		try {
			jsObject = new JSONObject(resultString);
			ArrayList returnArrayList = new ArrayList();
			// Only state_value "1" carries data: returnList is a string holding a JSON array of
			// objects with a phone field, and those phones are then marked as 1 (speak); "2" and
			// other values change nothing.
			if(jsObject.getString("state_value").equals("1")){
				String returnString = jsObject.getString("returnList");
				JSONArray returnJsonArray = new JSONArray(returnString);
				for (int i = 0; i < returnJsonArray.length(); i++) {
					Map returnMap = new HashMap();
					JSONObject obj = (JSONObject)returnJsonArray.get(i);
					returnMap.put("phone", obj.getString("phone"));
					returnArrayList.add(returnMap);
				}
				markMuted(returnArrayList);
			}else if(jsObject.getString("state_value").equals("2")){
            //do nothing
			}
		} catch (JSONException e) {
			// Malformed JSON is logged and leaves muteStates as it was.
			e.printStackTrace();
		}
	}
	
	/**
	 * Marks the row whose phone equals this fixed number, using the same matching as status
	 * replies.
	 */
	public final void markDefaultPhone(){
    	try {
    		ArrayList returnArrayList = new ArrayList();
    		Map returnMap = new HashMap();
			returnMap.put("phone", "13000000000");
			returnArrayList.add(returnMap);
			markMuted(returnArrayList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送发言请求
	 * @param phoneList 需要发言的电话列表
	 */
	public final void sendPhoneList(ArrayList phoneList){
		String phoneString="";
		for(int i=0;i<phoneList.size();i++){
			Map m = new HashMap();
			m = (Map<String,String>)phoneList.get(i);
			if(i==0){
				phoneString = phoneString +"{\"phone\":\""+(String)m.get("phone")+"\"}";
			}else{
				phoneString = phoneString+",{\"phone\":\""+(String)m.get("phone")+"\"}";
			}
		}
		// Builds {"phoneList":[{"phone":"..."},...],"meetingid":"..."} with the meeting id from
		// LCApplication extras, and an empty list gives an empty array; PhoneApplyTask posts it
		// off the UI thread and answers with message code 5.
		String phoneListJson = "{\"phoneList\":["+phoneString+"]"+
        		",\"meetingid\":\""+(String)(LCApplication.getExtras().get("meetingid"))+
        		"\"}";
		//非GUI线程
		new Thread(new PhoneApplyTask(this, phoneListJson)).start();
	}
}
