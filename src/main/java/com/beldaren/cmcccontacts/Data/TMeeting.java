/*
 * Records a meeting: an id, a date string, an integer detail code and the list of chosen
 * participants, each stored as a name and number pair. Entries are built from TPerson objects in
 * the list constructor, or added and removed one at a time by name and number, and the getters
 * turn the list into separate name and number lists.
 */
package com.beldaren.cmcccontacts.Data;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TMeeting
{
	/**
	 * Holds meeting_personinfo entries in insertion order; duplicates are allowed.
	 */
	public ArrayList meeting_items = new ArrayList();									//记录着被选中的参会人员的对象
	
	/**
	 * Scratch reference overwritten by the constructors, add, delete and both list getters; it
	 * points at whichever entry was handled last.
	 */
	public meeting_personinfo tempPersoninfo;
	SimpleDateFormat meetingDateFormat;
	Date meetingCalendar;
	Date meeting_date=new Date();
	private String meeting_id;											//记录会议的编号
	private String s_meeting_date=" ";									//记录会议进行的时间			
	private int meeting_detail=0;										//记录该次会议的性质									

	public TMeeting()
	{
		// The date stays a single space and the id a fixed value until the setters change them;
		// the formatter and time fields are not set here.
		s_meeting_date=" ";
		meeting_detail=0;
		tempPersoninfo=new meeting_personinfo(this);
		meeting_id="1111";
	}
	
	public TMeeting(ArrayList addpersonChoosed,int detail,String m_id)				//addpersonChoosed 为 TPerson 列表
	{
		
		// Each TPerson adds its name and the number returned by getPhoneNumberLongFirst.
		for(int i=0;i<addpersonChoosed.size();i++)
		{
			String name=((TPerson) addpersonChoosed.get(i)).name();
			
			tempPersoninfo=new meeting_personinfo(this,name,((TPerson) addpersonChoosed.get(i)).getPhoneNumberLongFirst());	
			meeting_items.add(tempPersoninfo);
			
		}
		
		// The date is stamped at construction time in the "yyyy-MM-dd , HH:mm:ss" layout, spaces
		// and comma included.
		meetingDateFormat=new SimpleDateFormat("yyyy-MM-dd , HH:mm:ss");
		meeting_detail=detail;
		meetingCalendar=new Date(System.currentTimeMillis());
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
		tempPersoninfo=new meeting_personinfo(this,name,telnum);
		meeting_items.add(tempPersoninfo);
	}
	public void deletPersonOnSelected(String name,String telnum)
	{
		// The entry built here only replaces the scratch field; removal takes the first item whose
		// name and number both match, null-safe, and stops there.
		tempPersoninfo=new meeting_personinfo(this,name,telnum);
		// 按姓名和站号查找并删除
		for(int i=0;i<meeting_items.size();i++)
		{
			meeting_personinfo item=(meeting_personinfo) meeting_items.get(i);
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
		 // Returns null, not an empty list, when no one is selected.
		 if(meeting_items.size()!=0)
		 {
			 for(int i=0;i<meeting_items.size();i++)
			 {
				 tempPersoninfo=(meeting_personinfo) meeting_items.get(i);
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
		// Same null-on-empty rule as getPersonName; numbers come back in the same order as names.
		if(meeting_items.size()!=0)
		{
		 for(int i=0;i<meeting_items.size();i++)
		 {
			 tempPersoninfo=(meeting_personinfo) meeting_items.get(i);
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
	
    public meeting_personinfo getmeeting_personinfo()
    {
    	// Returns a blank entry tied to this meeting but not added to meeting_items.
    	return (new meeting_personinfo(this));
    }

	/**
	 * Static nested class; the owning meeting is passed in and fixed at creation.
	 */
	public static class meeting_personinfo{
		String name;											//记录参会人员姓名
		String telenum;											//参会人员的站号

		final TMeeting owner;									//所属的会议
		public meeting_personinfo(TMeeting owner)
		{
			this.owner=owner;
			// Blank entries use a single space for both fields.
			name=" ";
			telenum=" ";
		}
		public meeting_personinfo(TMeeting owner,String n,String t)
		{
			this.owner=owner;
			name=n;
			telenum=t;
		}
		public void setPersonName(String n)
		{
			name=n;
		}
		public void setPersonTelNum(String t)
		{
			telenum=t;
		}

		final String getPersonName()										//获取各个记录过程中得到的参会人名称
		{
			return  name;
		}

		final String getPersonTeleNum()										//获取各个记录过程中得到的参会人站号
		{
			return telenum;
		}
	}
}
