package com.beldaren.cmcccontacts.Data;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TMeeting
{
	public ArrayList meeting_items = new ArrayList();									//记录着被选中的参会人员的对象
	
	public TMeeting$meeting_personinfo tempPersoninfo;
	SimpleDateFormat meetingDateFormat;
	Date meetingCalendar;
	Date meeting_date=new Date();
	private String meeting_id;											//记录会议的编号
	private String s_meeting_date=" ";									//记录会议进行的时间			
	private int meeting_detail=0;										//记录该次会议的性质									

	public TMeeting()
	{
		s_meeting_date=" ";
		meeting_detail=0;
		// Only the default constructor sets tempPersoninfo; the other constructor leaves it as the
		// last added entry, or null for an empty list.
		tempPersoninfo=new TMeeting$meeting_personinfo(this);
		meeting_id="1111";
	}
	
	/**
	 * Every element must be a TPerson or the cast fails. The date format and meetingCalendar are
	 * set only by this constructor.
	 */
	public TMeeting(ArrayList addpersonChoosed,int detail,String m_id)				//addpersonChoosed 为 TPerson 列表
	{
		
		for(int i=0;i<addpersonChoosed.size();i++)
		{
			String name=((TPerson) addpersonChoosed.get(i)).name();
			
			tempPersoninfo=new TMeeting$meeting_personinfo(this,name,((TPerson) addpersonChoosed.get(i)).getPhoneNumberLongFirst());	
			meeting_items.add(tempPersoninfo);
			
		}
		
		meetingDateFormat=new SimpleDateFormat("yyyy-MM-dd , HH:mm:ss");
		meeting_detail=detail;
		meetingCalendar=new Date(System.currentTimeMillis());
		// Records when the object was made, e.g. "2020-01-02 , 03:04:05".
		s_meeting_date=meetingDateFormat.format(meetingCalendar);
		meeting_id=m_id;
	}
	
	public void setMeetingDate(String datetime)
	{
		s_meeting_date=datetime;
	}
	public void setMeetingDetail(int detail)
	{ 
		meeting_detail=detail;
	}
	
	public void setMeetingID(String m_id)
	{
		meeting_id=m_id;
	}
	
	public void addPeresonToSelected(String name,String telnum)
	{
		tempPersoninfo=new TMeeting$meeting_personinfo(this,name,telnum);
		meeting_items.add(tempPersoninfo);
	}
	public void deletPersonOnSelected(String name,String telnum)
	{
		// Removes only the first entry whose name and number both match, comparing null-safely.
		tempPersoninfo=new TMeeting$meeting_personinfo(this,name,telnum);
		// 按姓名和站号查找并删除
		for(int i=0;i<meeting_items.size();i++)
		{
			TMeeting$meeting_personinfo item=(TMeeting$meeting_personinfo) meeting_items.get(i);
			if(TextUtils.equals(item.name,name)&&TextUtils.equals(item.telenum,telnum))
			{
				meeting_items.remove(i);
				break;
			}
		}
	}
	
	public ArrayList getPersonName()
	{
		 ArrayList getName=new ArrayList();
		 // An empty list gives null rather than an empty list, so callers must check for null.
		 if(meeting_items.size()!=0)
		 {
			 for(int i=0;i<meeting_items.size();i++)
			 {
				 // Every call overwrites the shared tempPersoninfo field.
				 tempPersoninfo=(TMeeting$meeting_personinfo) meeting_items.get(i);
				 getName.add(tempPersoninfo.getPersonName());
				 String pptemp;
				 pptemp="getPersonName   the name is -->  "+(tempPersoninfo.getPersonName());
			 }
			
		      
			 return getName;
		 }
		 else return null;
	}
	
	public ArrayList<String> getTeleNumbers()
	{
		ArrayList<String> getNumbers=new ArrayList<String>();
		// As with getPersonName, no attendees gives null.
		if(meeting_items.size()!=0)
		{
		 for(int i=0;i<meeting_items.size();i++)
		 {
			 tempPersoninfo=(TMeeting$meeting_personinfo) meeting_items.get(i);
			 getNumbers.add(tempPersoninfo.getPersonTeleNum());
		 }
		 
	    
		 return getNumbers;
		}
		 else return null;
	}
			
	
	public String getMeetingDate()
	{
		return s_meeting_date;
	}
	public int getMeetingDetail()
	{
		return meeting_detail;
	}
	public String getMeetingID()
	{
		return meeting_id;
	}
	
    public TMeeting$meeting_personinfo getmeeting_personinfo()
    {
    	return (new TMeeting$meeting_personinfo(this));
    }
	

}
