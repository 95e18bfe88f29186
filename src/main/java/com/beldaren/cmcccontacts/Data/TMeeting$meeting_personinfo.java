package com.beldaren.cmcccontacts.Data;

public class TMeeting$meeting_personinfo{
	String name;											//记录参会人员姓名
	String telenum;											//参会人员的站号
	
	/**
	 * The owning meeting is fixed when the entry is made and is never read within this class.
	 */
	final TMeeting owner;									//所属的会议
	public TMeeting$meeting_personinfo(TMeeting owner)
	{
		this.owner=owner;
		// The default entry uses a single space for name and number, not null or an empty string.
		name=" ";
		telenum=" ";
	}
	public TMeeting$meeting_personinfo(TMeeting owner,String n,String t)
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
