/*
 * Turns server responses into lists of beans. parseAppGroups walks an XML document directly.
 * parseUnits, parseCategories, parseNewsList and parseJsonBody first take the text of the first
 * "json" element from an XML wrapper and read it as a JSON object. The list-building JSON methods
 * fill their list only when the object's "gets" field equals "success" (ignoring case), and
 * otherwise return an empty list. All methods are static, share no state and can be called in any
 * order. Parse errors propagate from every method except parseAppGroups, which catches them and
 * returns null.
 */
package com.beldaren.cmcccontacts.parser;

import android.text.TextUtils;

import com.beldaren.cmcccontacts.Bean.AppBean;
import com.beldaren.cmcccontacts.Bean.CompanyNews;
import com.beldaren.cmcccontacts.Bean.ContactGroup;
import com.beldaren.cmcccontacts.Bean.FileRef;
import com.beldaren.cmcccontacts.Bean.NamedPayload;
import com.beldaren.cmcccontacts.Bean.NewsItem;
import com.beldaren.cmcccontacts.Tools.DateFormatter;
import com.beldaren.cmcccontacts.Tools.SerializableList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 格式化服务器返回所有参数的工具类
 * 
 */
public final class ResponseParser {

	/**
	 * 将服务器返回的App相关数据转换为实体列表。
	 * 
	 * @param inContent
	 *            服务器返回的字符串内容
	 * @param action
	 *            当前请求对应的Action标示
	 * @return 数据对整理以后的数据列表
	 */
	public static SerializableList parseAppGroups(String inContent, int action) {
		SerializableList result = null;
		// The "success" check is a plain substring test on the raw text, not a parsed field; null,
		// empty or non-matching content returns null without parsing.
		if (!TextUtils.isEmpty(inContent) && inContent.contains("success")) {
			try {
				// getBytes uses the platform default charset, so the XML is decoded with that
				// charset.
				InputStream is = new ByteArrayInputStream(inContent.getBytes());
				DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
				Document doc = docBuilder.parse(is);
				Element rootElement = doc.getDocumentElement();
				NodeList itemNodes = null;
				// action decides which tag marks a group: 131 reads "org" elements, 132 reads
				// "apps" elements, and any other value returns null before anything is built.
				switch (action) {
					case 131:
						itemNodes = rootElement.getElementsByTagName("org");
						break;
					case 132:
						itemNodes = rootElement.getElementsByTagName("apps");
						break;
					default:
						return null;
				}
				// getElementsByTagName searches all descendants in document order, so nested
				// matches also become groups.
				int count = itemNodes.getLength();
				// With zero matching elements result stays null rather than empty, so callers get
				// null both for failure and for no groups.
				result = (count > 0 ? new SerializableList() : null);
				for (int i = 0; i < count; i++) {
					Element element = (Element) itemNodes.item(i);
					NamedPayload data = new NamedPayload();
					SerializableList items = new SerializableList();
					// Only direct children are examined, and non-element nodes such as whitespace
					// text are skipped. Each name is tested case-insensitively by separate ifs, so
					// one group's payload can mix FileRef and AppBean entries in document order.
					NodeList nodes = element.getChildNodes();
					for (int j = 0; j < nodes.getLength(); j++) {
						Node node = nodes.item(j);
						if (node.getNodeType() == Node.ELEMENT_NODE) {// 如果是元素节点
							if ("oname".equalsIgnoreCase(node.getNodeName())) {
								// Only the first child's value is used, so an empty element leaves
								// the field null, and text split across several child nodes keeps
								// only its first part.
								Node first = node.getFirstChild();
								if (first != null) {
									data.name = first.getNodeValue();
								}
							}
							if ("url".equalsIgnoreCase(node.getNodeName())) {//App链接
								// Mapping as coded: uname goes to path, yicon to name, yurl to
								// mimeType.
								FileRef fileEntity = new FileRef();
								NodeList cnodes = node.getChildNodes();
								for (int k = 0; k < cnodes.getLength(); k++) {
									Node cnode = cnodes.item(k);
									if (cnode.getNodeType() == Node.ELEMENT_NODE) {
										if ("uname".equalsIgnoreCase(cnode.getNodeName())) {
											Node first = cnode.getFirstChild();
											if (first != null) {
												fileEntity.path = first.getNodeValue();
											}
										}
										if ("yicon".equalsIgnoreCase(cnode.getNodeName())) {
											Node first = cnode.getFirstChild();
											if (first != null) {
												fileEntity.name = first.getNodeValue();
											}
										}
										if ("yurl".equalsIgnoreCase(cnode.getNodeName())) {
											Node first = cnode.getFirstChild();
											if (first != null) {
												fileEntity.mimeType = first.getNodeValue();
											}
										}
									}
								}
								// The FileRef is added even when none of its children matched,
								// leaving its fields null.
								items.add(fileEntity);
							}
							if ("app".equalsIgnoreCase(node.getNodeName())) {//App
								// Mapping: yname to appName, ypname to packageName, yicon to
								// iconUrl, yfile to downloadFileName, ycontent to comment, yurl to
								// appUrl.
								AppBean appInfo = new AppBean();
								NodeList cnodes = node.getChildNodes();
								for (int k = 0; k < cnodes.getLength(); k++) {
									Node cnode = cnodes.item(k);
									if (cnode.getNodeType() == Node.ELEMENT_NODE) {
										if ("yname".equalsIgnoreCase(cnode.getNodeName())) {
											Node first = cnode.getFirstChild();
											if (first != null) {
												appInfo.appName = first.getNodeValue();
											}
										}
										if ("ypname".equalsIgnoreCase(cnode.getNodeName())) {
											Node first = cnode.getFirstChild();
											if (first != null) {
												appInfo.packageName = first.getNodeValue();
											}
										}
										if ("yicon".equalsIgnoreCase(cnode.getNodeName())) {
											Node first = cnode.getFirstChild();
											if (first != null) {
												appInfo.iconUrl = first.getNodeValue();
											}
										}
										if ("yfile".equalsIgnoreCase(cnode.getNodeName())) {
											Node first = cnode.getFirstChild();
											if (first != null) {
												appInfo.downloadFileName = first.getNodeValue();
											}
										}
										if ("ycontent".equalsIgnoreCase(cnode.getNodeName())) {
											Node first = cnode.getFirstChild();
											if (first != null) {
												appInfo.comment = first.getNodeValue();
											}
										}
										if ("yurl".equalsIgnoreCase(cnode.getNodeName())) {
											Node first = cnode.getFirstChild();
											if (first != null) {
												appInfo.appUrl = first.getNodeValue();
											}
										}
									}
								}
								items.add(appInfo);
							}
						}
					}
					// The payload is assigned even when it is empty, so every matched element
					// yields one NamedPayload.
					data.payload = items;
					result.add(data);
				}
			} catch (Exception e) {
				// Any failure, including a failed Element cast, discards the groups built so far
				// and returns null.
				e.printStackTrace();
				result = null;
			}
		}
		
		return result;
	}
	
	/**
	 * Each unit becomes a ContactGroup whose members are HashMaps built from its "kfs" array. The
	 * result is empty when there is no json element, its text is empty, or "gets" is not success.
	 */
	public static ArrayList parseUnits(String requestBody) throws IOException, ParserConfigurationException, JSONException, SAXException {
		String json = "";
		ArrayList units = new ArrayList();
		InputStream is = new ByteArrayInputStream(requestBody.getBytes());
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		Document doc = docBuilder.parse(is);
		NodeList content = doc.getElementsByTagName("json");
		if (content != null && content.getLength() > 0) {
			// Only the first json element is read, and only the value of its first child node.
			json = ((Element) content.item(0)).getFirstChild().getNodeValue();
		}
		String jsonInfo = "获取到的Json值为：" + json;
		if (!TextUtils.isEmpty(json)) {
			JSONObject jsonObj = new JSONObject(json);
			// getString throws when "gets" is missing, so such a response raises JSONException
			// instead of returning an empty list.
			String result = jsonObj.getString("gets");
			if (result.equalsIgnoreCase("success")) {
				JSONArray unitArray = jsonObj.getJSONArray("unitlist");
				for (int i = 0; i < unitArray.length(); i++) {
					JSONObject item = unitArray.getJSONObject(i);
					ContactGroup entity = new ContactGroup();
					// uid is read with getInt and turned back into a string, so 12 and "12" both
					// give "12".
					entity.id = String.valueOf(item.getInt("uid"));
					entity.subtitle = item.getString("uname");
					JSONArray kfArray = item.getJSONArray("kfs");
					ArrayList kfs = new ArrayList();
					for (int j = 0; j < kfArray.length(); j++) {
						JSONObject kfItem = kfArray.getJSONObject(j);
						// Each map is keyed by the JSON field names. kid and oid go through
						// getInt, and the rest through getString. A missing key anywhere throws
						// and aborts the whole parse.
						HashMap map = new HashMap();
						map.put("kid", String.valueOf(kfItem.getInt("kid")));
						map.put("oid", String.valueOf(kfItem.getInt("oid")));
						map.put("kname", kfItem.getString("kname"));
						map.put("ktitle", kfItem.getString("ktitle"));
						map.put("kphone", kfItem.getString("kphone"));
						map.put("kpic", kfItem.getString("kpic"));
						map.put("korder", kfItem.getString("korder"));
						map.put("qq", kfItem.getString("qq"));
						map.put("email", kfItem.getString("email"));
						map.put("phone2", kfItem.getString("phone2"));
						kfs.add(map);
					}
					entity.members = kfs;
					units.add(entity);
				}
			}
		}
		return units;
	}
	
	/**
	 * Same envelope as parseUnits, but each element of the "news" array becomes a CompanyNews
	 * category.
	 */
	public static ArrayList parseCategories(String requestBody) throws IOException, ParserConfigurationException, JSONException, SAXException {
		String json = "";
		ArrayList categories = new ArrayList();
		InputStream is = new ByteArrayInputStream(requestBody.getBytes());
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		Document doc = docBuilder.parse(is);
		NodeList content = doc.getElementsByTagName("json");
		if (content != null && content.getLength() > 0) {
			json = ((Element) content.item(0)).getFirstChild().getNodeValue();
		}
		String jsonInfo = "获取到的Json值为：" + json;
		if (!TextUtils.isEmpty(json)) {
			JSONObject jsonObj = new JSONObject(json);
			String result = jsonObj.getString("gets");
			if (result.equalsIgnoreCase("success")) {
				JSONArray unitArray = jsonObj.getJSONArray("news");
				for (int i = 0; i < unitArray.length(); i++) {
					JSONObject item = (JSONObject) unitArray.get(i);
					CompanyNews category = new CompanyNews();
					// getString converts numbers to text, so a numeric cid is still stored as a
					// string.
					category.cid = item.getString("cid");
					category.cname = item.getString("cname");
					category.cpic = item.getString("cpic");
					category.lastId = item.getString("lastid");
					category.lastDt = item.getString("lastdt");
					category.lastTitle = item.getString("lasttitle");
					categories.add(category);
				}
			}
		}
		return categories;
	}
	
	public static LinkedList parseNewsList(String requestBody) throws IOException, ParserConfigurationException, JSONException, SAXException {
		if (!TextUtils.isEmpty(requestBody)) {
			// Each "&" is escaped before XML parsing so that raw ampersands in the payload, such
			// as "a=1&b=2" inside URLs, do not make the parser fail.
			requestBody = requestBody.replaceAll("&", "&amp;");
		}
		String json = "";
		LinkedList newsList = new LinkedList();
		InputStream is = new ByteArrayInputStream(requestBody.getBytes());
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		Document doc = docBuilder.parse(is);
		NodeList content = doc.getElementsByTagName("json");
		if (content != null && content.getLength() > 0) {
			json = ((Element) content.item(0)).getFirstChild().getNodeValue();
		}
		String jsonInfo = "获取到的新闻列表Json值为：" + json;
		if (!TextUtils.isEmpty(json)) {
			JSONObject jsonObj = new JSONObject(json);
			String result = jsonObj.getString("gets");
			if (result.equalsIgnoreCase("success")) {
				JSONArray newsArray = jsonObj.getJSONArray("news");
				for (int i = 0; i < newsArray.length(); i++) {
					JSONObject news = (JSONObject) newsArray.get(i);
					// Entries whose rdt is missing or JSON null are skipped entirely.
					if (!news.isNull("rdt")) {
						NewsItem po = new NewsItem();
						// Every top-level entry gets category 7 and flag 3. Its time is rdt parsed
						// by DateFormatter and converted to milliseconds, and the raw rdt string
						// is kept in date.
						po.setCategory(7);
						po.setFlag((byte) 3);
						po.setTime(DateFormatter.parseDate(news.getString("rdt")).getTime());
						po.date = news.getString("rdt");
						po.id = news.getString("rid");
						// rtype picks the kind and fields: 1 gives kind 6 with title, summary and
						// url; 2 gives kind 7 with title, picture and url; 3 gives kind 8 with all
						// of these; 4 gives kind 9 with sub-items. Any other rtype still adds the
						// entry with only id, date and time set.
						switch (news.getInt("rtype")) {
							case 1:
								po.setKind(6);
								po.title = news.getString("atitle");
								po.summary = news.getString("asummary");
								po.url = news.getString("aurl");
								break;
							case 2:
								po.setKind(7);
								po.title = news.getString("atitle");
								// The picture URL is a fixed host prefix with apic appended as-is
								// and no separator added, so apic must start with its own path
								// separator.
								po.picUrl = "http://www.newsportal.example:21321" + news.getString("apic");
								po.url = news.getString("aurl");
								break;
							case 3:
								po.setKind(8);
								po.title = news.getString("atitle");
								po.picUrl = "http://www.newsportal.example:21321" + news.getString("apic");
								po.summary = news.getString("asummary");
								po.url = news.getString("aurl");
								break;
							case 4:
								po.setKind(9);
								// Sub-items take id, type, title, picture, url and date from their
								// own fields and are not given category, flag, time or kind.
								JSONArray subs = news.getJSONArray("group");
								ArrayList group = new ArrayList();
								for (int j = 0; j < subs.length(); j++) {
									JSONObject sub = (JSONObject) subs.get(j);
									NewsItem subPo = new NewsItem();
									subPo.id = sub.getString("aid");
									subPo.type = sub.getInt("atype");
									subPo.title = sub.getString("atitle");
									subPo.picUrl = "http://www.newsportal.example:21321" + sub.getString("apic");
									subPo.url = sub.getString("aurl");
									subPo.date = sub.getString("adt");
									group.add(subPo);
								}
								po.group = group;
								break;
						}
						newsList.add(po);
					}
				}
			}
		}
		return newsList;
	}
	
	/**
	 * Returns the parsed object without checking "gets", or null when there is no json element or
	 * its text is empty.
	 */
	public static JSONObject parseJsonBody(String requestBody) throws IOException, ParserConfigurationException, JSONException, SAXException {
		String json = "";
		InputStream is = new ByteArrayInputStream(requestBody.getBytes());
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		Document doc = docBuilder.parse(is);
		NodeList content = doc.getElementsByTagName("json");
		if (content != null && content.getLength() > 0) {
			json = ((Element) content.item(0)).getFirstChild().getNodeValue();
		}
		return (!TextUtils.isEmpty(json) ? new JSONObject(json) : null);
	}

}
