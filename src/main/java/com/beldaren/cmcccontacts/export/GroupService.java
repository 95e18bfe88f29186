/*
 * Wraps the group and message features of a contacts client: local group records and member lists
 * come from the database, while group lists, group details, member status, new messages and file
 * locations are fetched by posting the saved user name and password as a form and reading the XML
 * reply with a pull parser. Group pictures are downloaded to a per-group folder on external
 * storage and decoded into bitmaps from there. Each XML reader builds its result object on the
 * start-document event and fills it from known tag names, so tag order matters where one record
 * spans several tags. Any parse failure discards the whole result and returns null, so callers
 * must treat null as "no data".
 */
package com.beldaren.cmcccontacts.export;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.GroupMessage;
import com.beldaren.cmcccontacts.Bean.MessageBase;
import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.Bean.ShortMessage;
import com.beldaren.cmcccontacts.Bean.ValueBundle;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.DateFormatter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Only static methods and no fields, so nothing is shared between calls except the settings,
 * database and storage folders they all reach.
 */
public final class GroupService {
	
	
	
	/**
	 * Reads a picture already on disk and never touches the network; it looks at the same path
	 * that downloadGroupImage writes to.
	 */
	public static Bitmap loadGroupIcon(long groupId){
		Bitmap bitmap=null;
		// For groupId 42 the folder is ".../LCContact/group/42/" and the file looked up is
		// ".../LCContact/group/42/42".
		String directory=Environment.getExternalStorageDirectory().getPath()+"/LCContact/group/"+groupId+"/";
		StringBuilder stringBuilder=new StringBuilder(directory);
		stringBuilder.append(String.valueOf(groupId));
		File file=new File(stringBuilder.toString());
		// A missing file or a directory at that path leaves the result null rather than throwing.
		if(file.isFile() && file.exists()){
			try {
				bitmap=BitmapFactory.decodeFile(file.getAbsolutePath());
			} catch (OutOfMemoryError e) {
				// A picture too large to decode gives null instead of crashing, so callers must
				// handle a missing icon.
				bitmap=null;
			}
		}
		return bitmap;
	}
	/**
	 * @param groupId 本地获取群组信息
	 */
	public static MessageRecord getLocalGroup(long groupId)
	{
		// Local lookup only; nothing is fetched from the server here.
		return DbManager.getDatabase().getGroupDao().getGroupInfo(groupId,true);
	}
	/***
	 * 获取群组图片
	 * @param groupId
	 * @return
	 */
	public static Bitmap loadGroupBitmap(long groupId){
		
		// Unlike loadGroupIcon, this always downloads the picture again before decoding it.
		Bitmap fileBmp=null;
		String filePath=downloadGroupImage(groupId);
		// An empty path means the download failed or wrote nothing, so the result stays null.
		if(!TextUtils.isEmpty(filePath)){
			try {
				fileBmp=BitmapFactory.decodeFile(filePath);
							} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}		
		return fileBmp;
		
	}
	
	/**
	 * Returns the full path of the saved picture, or an empty string when the download throws or
	 * the file ends up empty.
	 */
	private static String downloadGroupImage(long groupId){
		/*
		 * 从服务器下载群组图片并存储到本地,下载成功时返回文件路径,否则返回空字符串.
		 */
		String fileName="";
		try {
			// The JSON request carries the group id plus the two values taken from DbManager; the
			// server call itself is done by WebApi.downloadGroupFile.
			JSONObject jsonObject_order=new JSONObject();
			jsonObject_order.put("op_type", 3007);
			jsonObject_order.put("user_id", DbManager.getStatusMessage());
			jsonObject_order.put("group_id", groupId);
			jsonObject_order.put("login_auth_key", DbManager.getErrorMessage());
			// The id is read back from the JSON, so it is the same value passed in; it names both
			// the folder and the file.
			long newGroupID=jsonObject_order.getLong("group_id");
			String fileFullName=String.valueOf(newGroupID);
			StringBuilder builder=new StringBuilder(Environment.getExternalStorageDirectory().getPath());
			builder.append("/LCContact/group/");
			//需要一个用户的GROUPID文件夹
			builder.append(newGroupID);
			builder.append(File.separator);
			// The target is a directory path ending in a separator; the picture file inside it is
			// named after the group id.
			String filename=builder.toString();
			
			WebApi.downloadGroupFile(jsonObject_order, filename);
			StringBuilder fileFullPath=new StringBuilder(filename);
			fileFullPath.append(fileFullName);
			File file=new File(fileFullPath.toString());
			// File.length() is 0 both for a missing file and an empty one, so either case returns
			// the empty string.
			if(file.length()>0){
				StringBuilder savePath=new StringBuilder(filename);
				savePath.append(fileFullName);
				fileName=savePath.toString();
			}
			
		} catch (Exception e) {
		}		
		// Every exception is swallowed above, so failure is only visible as the empty string.
		return fileName;
	}
	
	/**
	 * Persists the record locally; pairs with getLocalGroup, which reads it back.
	 */
	public static void saveLocalGroup(MessageRecord message)
	{
		/*
		 * 将群组信息保存到本地
		 */
		DbManager.getDatabase().getGroupDao().saveGroupInfo(message);
	}
	
	/**
	 * @param group 向服务端提交创建新的群
	 * @return 服务端返回的结果
	 */
	public static ValueBundle createGroup(MessageRecord group)
	{
		// A null group skips the request entirely and the method returns null.
		String xmlString = null;
		if(group == null)
		{
			xmlString = null;
		}
		else
		{
			// Record fields map to form fields: body to gname, extra to gcontent, name to gpic,
			// status to gtype, number to guser.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
	        params.add(new BasicNameValuePair("action","creategroup"));
	        params.add(new BasicNameValuePair("phone",Settings.getSetting("UserName")));
	        params.add(new BasicNameValuePair("pass",Settings.getSetting("Password")));
	        params.add(new BasicNameValuePair("gname",group.getBody()));
	        params.add(new BasicNameValuePair("gcontent",group.getExtra()));
	        params.add(new BasicNameValuePair("gpic",String.valueOf(group.getName())));
	        params.add(new BasicNameValuePair("gtype",String.valueOf(group.getStatus())));
	        params.add(new BasicNameValuePair("guser",group.getNumber()));
	        xmlString = WebApi.httpPostForm("http://msg.example/w_msg.tcf", params);
		}
		
		// The bundle is created only on the start-document event; its key holds the gets text and
		// first holds the new group's gid.
		ValueBundle vb = null;
		if(xmlString != null){
			try {
				
				XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
				parser.setInput(new ByteArrayInputStream(xmlString.getBytes()), "utf-8");
				// The current event is handled once before the loop, because the loop calls next()
				// before looking at an event and would otherwise skip the first one.
				switch(parser.getEventType()){
				
				case XmlPullParser.START_DOCUMENT:
				{
					vb = new ValueBundle();
					
				}
					break;
				
				case XmlPullParser.START_TAG:
				    {
				    	String tag = parser.getName();
				    	if("gets".equalsIgnoreCase(tag)){
							vb.setKey(parser.nextText());
						}
						if("gid".equalsIgnoreCase(tag)){
							vb.setFirst(parser.nextText());
						}
				    }
					break;
			
				case XmlPullParser.END_DOCUMENT:
				    break;
				default:
					break;
				}
				
				// Reads until the document ends; a later gets or gid tag overwrites the value from
				// an earlier one.
				while(parser.next() != XmlPullParser.END_DOCUMENT){

					switch(parser.getEventType()){
					case XmlPullParser.START_TAG:
						String tag = parser.getName();
						if("gets".equalsIgnoreCase(tag)){
							vb.setKey(parser.nextText());
						}
						
						if("gid".equalsIgnoreCase(tag)){
							vb.setFirst(parser.nextText());
						}
						break;
					default:
						break;
					}
				}
			}
			catch(Exception e){
				// Malformed XML, or a missing bundle when gets or gid is met, makes the whole
				// result null.
				vb = null;
				e.printStackTrace();
			}
		}
		return vb;
	}
	/*
	 * 解析群组的XML,并且输出自定义对象.
	 */
	private static MessageRecord parseGroupInfo(String xmlString){
		/**
		 * 解析XML,并且输出自定义对象
		 */
		MessageRecord messRecord=null;
		// A null or empty reply gives null without parsing.
		if(!TextUtils.isEmpty(xmlString)){
			try {
				XmlPullParser parser=XmlPullParserFactory.newInstance().newPullParser();
				parser.setInput(new ByteArrayInputStream(xmlString.getBytes()), "utf-8");
				ValueBundle valueBundle=null;
				int eventType=parser.getEventType();
				// The record is created on start-document and filled from whichever known tags
				// appear; tags it does not know are passed over.
				while(eventType!=XmlPullParser.END_DOCUMENT){
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						valueBundle = new ValueBundle();
						messRecord = new MessageRecord();
						break;
					case XmlPullParser.START_TAG:
						String startName = parser.getName();
						if ("gets".equalsIgnoreCase(startName)) {
							valueBundle.setKey(parser.nextText());
						}
						if ("gname".equalsIgnoreCase(startName)) {
							messRecord.setBody(parser.nextText());
						}
						if ("gcontent".equalsIgnoreCase(startName)) {
							messRecord.setExtra(parser.nextText());
						}
						if ("gpic".equalsIgnoreCase(startName)) {
							messRecord.setName(parser.nextText());
						}
						if ("gtype".equalsIgnoreCase(startName)) {
							// gtype must be an integer; a non-numeric value throws and ends in a
							// null result.
							messRecord.setStatus(Integer.parseInt(parser.nextText()));
						}
						if ("gcdate".equalsIgnoreCase(startName)) {
							// gcdate is turned into milliseconds through DateFormatter; text it
							// cannot parse ends in a null result.
							messRecord.setTimestamp(DateFormatter.parseDate(parser.nextText()).getTime());
						}
						if ("gcname".equalsIgnoreCase(startName)) {
							messRecord.setSubject(parser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					case XmlPullParser.END_DOCUMENT:
						break;
					default:
						break;
					}
					eventType=parser.next();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure drops a partly filled record rather than returning it.
				messRecord = null;
			}
		}
		return messRecord;
	}
	/**
	 * Builds one MessageRecord per group element, so the reply must wrap each group's fields in a
	 * group tag.
	 */
	private static ArrayList parseGroupList(String xmlString)
	{
		/**
		 * 解析XML,并且输出自定义对象
		 */
		ArrayList groupList = null;
		if(!TextUtils.isEmpty(xmlString))
        {
			try {
				/*
				 * 通过PULL库将从服务器获取的XML文件转换为结构化数据类型.
				 */
				XmlPullParser parser=XmlPullParserFactory.newInstance().newPullParser();
				//将XML的形式加载至PULL引擎,并且设置好编码
				parser.setInput(new ByteArrayInputStream(xmlString.getBytes()), "utf-8");
				//开始分析,首先获取事件类型
				int eventType=parser.getEventType();
				MessageRecord messRecord=null;
				ValueBundle valueBundle=null;
				while(eventType!=XmlPullParser.END_DOCUMENT){
						switch (eventType){
						
						case XmlPullParser.START_DOCUMENT:{
							valueBundle=new ValueBundle();
							// The list exists from the start of the document, so a reply with no
							// group elements gives an empty list rather than null.
							groupList=new ArrayList();
						}
							break;
						case XmlPullParser.START_TAG:{
							String startName=parser.getName();
							if("gets".equalsIgnoreCase(startName)){
								valueBundle.setKey(parser.nextText());
							}	
							// A group start tag begins a new record; the field tags below write
							// into whichever record is current.
							if("group".equalsIgnoreCase(startName)){
								messRecord=new MessageRecord();
							}
							if("gid".equalsIgnoreCase(startName)){
								// A field tag met before any group tag has no record to write
								// into; the exception this raises is caught and the whole list
								// becomes null.
								messRecord.setId(Long.parseLong(parser.nextText()));								
							}
							if("gname".equalsIgnoreCase(startName)){
								messRecord.setBody(parser.nextText());
							}
							if("gcontent".equalsIgnoreCase(startName)){
								messRecord.setExtra(parser.nextText());
							}
							if("gpic".equalsIgnoreCase(startName)){
								messRecord.setName(parser.nextText());
							}
							if("gtype".equalsIgnoreCase(startName)){
								messRecord.setStatus(Integer.parseInt(parser.nextText()));
							}
							if("gcdate".equalsIgnoreCase(startName)){
								messRecord.setTimestamp(DateFormatter.parseDate(parser.nextText()).getTime());
							}
							if("gcname".equalsIgnoreCase(startName)){
								messRecord.setSubject(parser.nextText());
							}
						}
							break;
						case XmlPullParser.END_TAG:{
							String endName=parser.getName();
							if("group".equalsIgnoreCase(endName)){
								// The record is added only when its group element closes, then
								// cleared so the next group starts fresh.
								groupList.add(messRecord);
								messRecord=null;
							}
						}
							break;
						case XmlPullParser.END_DOCUMENT:{
							
						}
							break;
						default:
							break;	
						
						}	
						eventType=parser.next();
				}	
				
			} catch (Exception e) {
				e.printStackTrace();
				// One bad group, for example a non-numeric gid, discards every group already
				// parsed.
				groupList=null;
			}
        }
		return groupList;			
	}
	
	/**
	 * @return 获取群Arraylist，群名称和图片
	 */
	public static ArrayList fetchGroups()
	{
		// Only the saved credentials are sent; the reply is parsed by parseGroupList, so null
		// means the request or the parse failed.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("action","getgroups"));
        params.add(new BasicNameValuePair("phone",Settings.getSetting("UserName")));
        params.add(new BasicNameValuePair("pass",Settings.getSetting("Password")));
        String xmlString = WebApi.httpPostForm("http://msg.example/w_msg.tcf", params);
        return parseGroupList(xmlString);		
	}
	
	/**
	 * @param groupId 获取服务器群基本信息MessageRecord格式.
	 */
	public static MessageRecord fetchGroupInfo(long groupId)
	{
    	// Same request shape as fetchGroups plus the group id; the reply is parsed by
    	// parseGroupInfo.
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("action","groupinfo"));
        params.add(new BasicNameValuePair("phone",Settings.getSetting("UserName")));
        params.add(new BasicNameValuePair("pass",Settings.getSetting("Password")));
        params.add(new BasicNameValuePair("gid",String.valueOf(groupId)));
        String xmlString = WebApi.httpPostForm("http://msg.example/w_msg.tcf", params);
        return parseGroupInfo(xmlString);		
	}
	/**
	 * @param groupId 从本地获取群中组员信息,ArrayList格式
	 */
	public static ArrayList getLocalGroupUsers(long groupId)
	{
		// Local members only; fetchGroupUsers is the server-backed version.
		return DbManager.getDatabase().getGroupDao().getGroupMembers(groupId);
	}
	
	/**
	 * Builds the member list from people already in the AppDataManager cache; members not in that
	 * cache are never added, though their avatar is still saved.
	 */
	public static ArrayList fetchGroupUsers(long groupId)
	{
		/*
		 * 从服务器获取群内成员及其在线状态,并将成员头像地址保存到本地.
		 */
		ArrayList personList=null;
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action","groupusers"));
		params.add(new BasicNameValuePair("phone",Settings.getSetting("UserName")));
		params.add(new BasicNameValuePair("pass",Settings.getSetting("Password")));
		params.add(new BasicNameValuePair("gid",String.valueOf(groupId)));
		String xmlString=WebApi.httpPostForm("http://msg.example/w_msg.tcf", params);
		// These hold values across tags, so each member's guser tag must come before its pic and
		// ustat tags to be matched to the right person.
		String nodeName="";
		String PicUrl="";
		String GroupUserState="";
		personList=null;
		TPerson tPerson=null;
		if(!TextUtils.isEmpty(xmlString))
        {
			try {
				/*
				 * 通过PULL库将从服务器获取的XML文件转换为结构化数据类型.
				 */
				XmlPullParser parser=XmlPullParserFactory.newInstance().newPullParser();
				//将XML的形式加载至PULL引擎,并且设置好编码
				parser.setInput(new ByteArrayInputStream(xmlString.getBytes()), "utf-8");
				//开始分析,首先获取事件类型
				int eventType=parser.getEventType();
				while(eventType!=XmlPullParser.END_DOCUMENT){
					switch(eventType){
					case XmlPullParser.START_DOCUMENT:
						personList=new ArrayList();
						tPerson=null;
						break;
					
					case XmlPullParser.START_TAG:
					{
						String tag=parser.getName();
						if("guser".equalsIgnoreCase(tag)){
							nodeName=parser.nextText();
							// The person is looked up by the guser text; a null result means later
							// tags for this member change nothing on a person.
							tPerson=AppDataManager.getCachedPerson(nodeName);
						}
						if("pic".equalsIgnoreCase(tag)){
							PicUrl=parser.nextText();
							if(!TextUtils.isEmpty(PicUrl))
							{	
								// The avatar is saved under the last guser seen, so a pic tag
								// appearing before any guser is saved under an empty name.
								DbManager.getDatabase().saveMemberAvatar(nodeName, PicUrl);
								if (tPerson != null)
								{
									tPerson.headIcon = PicUrl;
								}
							}
						}
						if("ustat".equalsIgnoreCase(tag)){
							GroupUserState=parser.nextText();
							// Only "0", "1" and "2" change the status; any other value leaves the
							// cached person's status as it was.
							if("0".equalsIgnoreCase(GroupUserState)){
								if(tPerson!=null){
									tPerson.onlineStatus=0;
								}
								break;
								
							}
							if("1".equalsIgnoreCase(GroupUserState)){
								if (tPerson != null)
								{
									tPerson.onlineStatus = 1;
								}
								break;
							}
							if("2".equalsIgnoreCase(GroupUserState)){
								if (tPerson != null)
								{
									tPerson.onlineStatus = 2;
								}
								break;
							}
						}
					}
						break;
					case XmlPullParser.END_TAG:{
						String tag=parser.getName();
						// A person is added when a users element closes, and only if the lookup
						// found one.
						if("users".equalsIgnoreCase(tag)){
							if(tPerson!=null){
								personList.add(tPerson);
								tPerson=null;
							}
							
						}
					}
						break;
					case XmlPullParser.END_DOCUMENT:{
						
					}
					    break;
					default:
						break;
					}
					eventType=parser.next();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, such as a null list when the first event is not start-document,
				// discards all members.
				personList=null;
			}
			
        }
		return personList;
	}
	//从服务器获取最新的消息并解析
	public static ArrayList fetchMessages(){
		
		// All message fields live in these locals and are not reset between msg elements, so a
		// message missing a tag reuses the value from the one before.
		String xmlString="";
    	String nodeNames="";
    	String strArticle="";
    	long longTime=0;
    	String msgId="";
    	String strGuid="";
    	String strSender="";
    	// Starts at -1, so content met before any mtype reaches parseMessage with type -1 and
    	// yields no message.
    	int nodeValues=-1;
    	/*
    	 * 获取登入之前判断是否已经登入
    	 */
    	
    	ArrayList messageList=null;
    	// Without the "loginok" setting no request is sent, the reply stays empty and the method
    	// returns null.
    	if(com.beldaren.cmcccontacts.App.Settings.getSetting("CheckLoginParams").equals("loginok")){
    		List<NameValuePair> params = new ArrayList<NameValuePair>();
    		params.add(new BasicNameValuePair("action","getmsgs"));
    		params.add(new BasicNameValuePair("phone",Settings.getSetting("UserName")));
    		params.add(new BasicNameValuePair("pass",Settings.getSetting("Password")));
    		xmlString = WebApi.httpPostForm("http://msg.example/w_msg.tcf", params);
    	}
    	//消息成员列表接口..	
    	
        if(!TextUtils.isEmpty(xmlString)){
        	// Each msg element is expected to list its fields first and mcontent last, since the
        	// message is built the moment mcontent is read.
        	try {
        		XmlPullParser parser=XmlPullParserFactory.newInstance().newPullParser();
        		parser.setInput(new ByteArrayInputStream(xmlString.getBytes()), "utf-8");
        		MessageBase messageObject=null;
        		int eventType=parser.getEventType();
        		while(eventType !=XmlPullParser.END_DOCUMENT){
        			// The name is read once per event, so both start and end tags are matched on
        			// it; it is null for the start-document event.
        			nodeNames=parser.getName();	
        			switch(eventType){
        			case XmlPullParser.START_DOCUMENT:
        			{       				
        				messageList=new ArrayList();        				
        			}
        			    break;  
        			case XmlPullParser.START_TAG:
        			{
        				if("mid".equalsIgnoreCase(nodeNames)){
        					// The mid text is consumed so the parser moves past it, but its value
        					// is not kept.
        					parser.nextText();				
        				}        				
        				if("mtype".equalsIgnoreCase(nodeNames)){
        					nodeValues=Integer.parseInt(parser.nextText());									
        				}        				
        				if("sname".equalsIgnoreCase(nodeNames)){
        					strGuid=parser.nextText();        					
        				}
        				if("lmsgid".equalsIgnoreCase(nodeNames)){
        					msgId=parser.nextText();        					
        				}
        				if("sender".equalsIgnoreCase(nodeNames)){
        					strSender=parser.nextText();
        				}
        				if("mdate".equals(nodeNames)){
        					longTime=DateFormatter.parseDate(parser.nextText()).getTime();       										        					
        				}
        				// For example mtype 1, sname "57", sender "a" and mcontent
        				// {"cnt":"hi","media_type":0,"sms_type":0,"sender_name":"b"} produce a
        				// GroupMessage for group 57 in state 3.
        				if("mcontent".equalsIgnoreCase(nodeNames)){
        					strArticle=parser.nextText();
        					//解析消息内容
        					messageObject=parseMessage(msgId,nodeValues,strGuid,strSender,longTime,strArticle);
        				}
        			}
        			break;
        			case XmlPullParser.END_TAG:{
        				// Only a message built since the last msg close is added; one whose
        				// content failed to parse is simply left out.
        				if("msg".equalsIgnoreCase(nodeNames))        					
        					if(messageObject!=null){
        						messageList.add(messageObject);
        						messageObject=null;
        					}
        			}
        			break;
        			case XmlPullParser.END_DOCUMENT:{
        				
        			}
        			 break;
        			default:
        				break;
        			}
        			eventType=parser.next();
        		}
        	} catch (Exception e) {
        		e.printStackTrace();        	
        		// Any parse error discards all messages, including those already collected.
        		messageList=null;
        	}       	
        }
        return messageList;
	}	
	/*
	 * @String body 消息ID
	 * @int type 消息类型(0为短消息,1为群消息)
	 * @String name 消息来源名称(群消息时为群ID)
	 * @String target 消息发送者
	 * @long longTime 消息日期
	 * @String str 消息内容JSON
	 */
	private static MessageBase parseMessage(String body,int type,String name,String target,long longTime,String str){
		
		// Returns null for any type other than 0 or 1, and for content missing the media_type, cnt
		// or sms_type keys.
		MessageBase messageBase=null;
		try{
		JSONObject oJson=new JSONObject(str);
	    int nodeValue=oJson.getInt("media_type");
	    int messageState;	    
	    // Media type 1 gives state 6 and every other media type gives state 3.
	    if(nodeValue==1)
	    	messageState=6;
	    else{
	    	messageState=3;
	    }
		// Type 0 builds a ShortMessage and type 1 a GroupMessage; both start unread.
		switch(type){
		case 0:
		{
			ShortMessage shortMessage=new ShortMessage();
			messageBase=shortMessage;
			shortMessage.setContent(oJson.getString("cnt"));
			shortMessage.setTime(longTime);
			shortMessage.setMediaType(nodeValue);
			shortMessage.setReaded((byte)0);	
			shortMessage.setMsgId(body);
			shortMessage.setSmsType(oJson.getInt("sms_type"));	
			shortMessage.setState((byte)messageState);
			// For short messages both the target number and the sender id come from name; target
			// is not used on this branch.
			shortMessage.setTargetNumber(name);			
			shortMessage.setSenderId(name);
			//解析多媒体内容
			try {
				// The cnt text is parsed again as JSON for media details; if it is plain text the
				// parse fails and the message keeps only its text content.
				JSONObject oJSousSon=new JSONObject(shortMessage.getContent());
				switch(shortMessage.getMediaType()){
				// Media type 1 points at the record folder; for cnt {"guid":"x1","maxlength":5}
				// the file name becomes "x1" and the voice length 5.
				case 1:{
					shortMessage.setServicePath((Environment.getExternalStorageDirectory().getPath())+"/.LCContact/Record/");					
					try {
						// The key test runs on the raw text, so a value that merely contains
						// "guid" also matches; getString then throws and the name falls back to
						// empty.
						if(shortMessage.getContent().contains("guid")){
							shortMessage.setFileName(oJSousSon.getString("guid"));
						}
						else if(shortMessage.getContent().contains("address")){
							shortMessage.setFileName(oJSousSon.getString("address"));
						}
						shortMessage.setVoiceLength(oJSousSon.getInt("maxlength"));						
					} catch (Exception e) {
						// A missing maxlength resets the name as well, so both fields are empty or
						// zero together.
						shortMessage.setFileName("");
						shortMessage.setVoiceLength(0);
						e.printStackTrace();
					}					
				}
					break;
				case 2:{
					// Media type 2 points at the large-image folder and takes its file name from
					// guid, or else url; no length is set.
					shortMessage.setServicePath((Environment.getExternalStorageDirectory().getPath())+"/.LCContact/images/big/");					
					try {
						if(shortMessage.getContent().contains("guid")){
							shortMessage.setFileName(oJSousSon.getString("guid"));
						}
						else if(shortMessage.getContent().contains("url")){
							shortMessage.setFileName(oJSousSon.getString("url"));
						}				
					} catch (Exception e) {
						shortMessage.setFileName("");
						e.printStackTrace();
					}
				}
					break;
				default:
					break;					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		    break;
		case 1:
		{
			GroupMessage groupMessage=new GroupMessage();
			messageBase=groupMessage;
			groupMessage.setContent(oJson.getString("cnt"));
			// For group messages name holds the group id and must be numeric, otherwise the whole
			// message is null.
			groupMessage.setGroupId(Long.parseLong(name));
			groupMessage.setMediaType(nodeValue);
			groupMessage.setMsgId(body);
			groupMessage.setSenderName(oJson.getString("sender_name"));
			groupMessage.setState((byte)messageState);
			groupMessage.setTime(longTime);
			groupMessage.setSmsType(oJson.getInt("sms_type"));
			// Unlike short messages, the sender id comes from target.
			groupMessage.setSenderId(target);
			groupMessage.setReaded((byte)0);
			//解析多媒体内容
			try {
				JSONObject oJsonSon=new JSONObject(groupMessage.getContent());
				switch(groupMessage.getMediaType()){
				case 1:
				{
					groupMessage.setServicePath((Environment.getExternalStorageDirectory().getPath())+"/.LCContact/Record/");					
					try {
						if(groupMessage.getContent().contains("guid")){
							groupMessage.setFileName(oJsonSon.getString("guid"));
						}else if(groupMessage.getContent().contains("address")){
							groupMessage.setFileName(oJsonSon.getString("address"));
						}
						groupMessage.setVoiceLength(oJsonSon.getInt("maxlength"));						
					} catch (Exception e) {
						groupMessage.setFileName("");
						groupMessage.setVoiceLength(0);
						e.printStackTrace();
					}					
				}
				    break;
				case 2:{
					groupMessage.setServicePath((Environment.getExternalStorageDirectory().getPath())+"/.LCContact/images/big/");					
					try {
						if(groupMessage.getContent().contains("guid")){
							groupMessage.setFileName(oJsonSon.getString("guid"));
						}
						else if(groupMessage.getContent().contains("url")){
							groupMessage.setFileName(oJsonSon.getString("url"));
						}				
					} catch (Exception e) {
						groupMessage.setFileName("");
						e.printStackTrace();
					}										
				}
					 break;
				default:
					break;
				}
			} catch (Exception e) {
				// If cnt is not JSON, a group message still comes back with an empty file name and
				// zero length.
				groupMessage.setFileName("");
				groupMessage.setVoiceLength(0);
				String strError="解析消息时发生错误！"+e.getMessage();
				
			}
		}
		    break;
		default:
			break;
		}
		
		
		}catch(Exception e){
			// Any failure outside the media step, such as a missing key, drops the whole message.
			messageBase=null;
			e.printStackTrace();
		}
		
		return messageBase;
	}
	/**
	 * Looks up where a file is stored by its guid; the bundle's key holds the gets text, first the
	 * filepath and second the prepath.
	 */
	public static ValueBundle fetchFileInfo(String fileGuid)
	{
		ValueBundle vb = null;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("action","getfile"));
        params.add(new BasicNameValuePair("phone",Settings.getSetting("UserName")));
        params.add(new BasicNameValuePair("pass",Settings.getSetting("Password")));
        params.add(new BasicNameValuePair("guid",fileGuid));
        String fileName="查询文件地址的GUID"+fileGuid;
        String xmlString = WebApi.httpPostForm("http://msg.example/w_msg.tcf", params);
        // An empty reply is still parsed; the parser then throws and the result is null, the same
        // as for a null reply.
        if(xmlString != null){
    		try {
    			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
    			parser.setInput(new ByteArrayInputStream(xmlString.getBytes()), "utf-8");
    			
    			int eventType=parser.getEventType();
    			while(eventType != XmlPullParser.END_DOCUMENT){
    				switch(eventType){
    				case XmlPullParser.START_DOCUMENT:{
    					vb = new ValueBundle();
    				}
    					break;
    				case XmlPullParser.START_TAG:{
    					String tag = parser.getName();
    					if("gets".equalsIgnoreCase(tag)){
    						vb.setKey(parser.nextText());
    					}
    					
    					// Tags may come in any order, and a repeated tag overwrites the earlier
    					// value.
    					if("prepath".equalsIgnoreCase(tag)){
    						vb.setSecond(parser.nextText());
    					}
    					if("filepath".equalsIgnoreCase(tag)){
    						vb.setFirst(parser.nextText());
    					}
    				}
    					break;
    				case XmlPullParser.END_TAG:
    					break;
    				case XmlPullParser.END_DOCUMENT:
    					break;
    				default:
    					break;
    				}
    				eventType=parser.next();
    			}
    		} catch (Exception e) {
    			// Malformed XML discards any values already read.
    			vb = null;
    			e.printStackTrace();
    		}
    	}
    	return vb;
	}
}
