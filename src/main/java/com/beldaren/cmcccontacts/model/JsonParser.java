/*
 * Turns server replies in JSON into the model objects of this package and others, and turns maps
 * and group lists into JSON text. It also stores any Serializable object as Base64 text of its
 * Java serialization and reads it back. Each parse method builds a result, copies the status code
 * and message, and fills its list only when the code is "0". Keys are read with optString and
 * optInt, which give an empty string or 0 when a key is missing. On text that is not valid JSON,
 * some parse methods return null and others a fresh result with its default values, so callers
 * must handle both.
 */
package com.beldaren.cmcccontacts.model;

import com.beldaren.cmcccontacts.Activity.CityInfo;
import com.beldaren.cmcccontacts.Activity.CityResponse;
import com.beldaren.cmcccontacts.Activity.LCYellowPagesCityUI;
import com.beldaren.cmcccontacts.App.GroupInfo;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.friend.bean.ListResult;
import com.beldaren.friend.bean.NameValue;
import com.beldaren.friend.bean.StatusResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {

	/**
	 * Wraps the map in a JSONObject and returns its compact text, with each map entry becoming one
	 * key of a single object.
	 */
	public static String toJson(Map paramMap) {
		JSONObject jsonObject = new JSONObject(paramMap);
		return jsonObject.toString();
	}

	/**
	 * Writes each GroupInfo in the list as an object with the keys gid, name and pids, all as
	 * strings, and returns the array's text. An empty list gives "[]", and every element must be a
	 * GroupInfo or the cast throws.
	 */
	public static String groupsToJson(ArrayList list) {

		JSONArray jsonArray = new JSONArray();

		for (int i = 0; i < list.size(); i++) {
			GroupInfo GroupInfo = (GroupInfo) list.get(i);
			JSONObject Object = new JSONObject();
			// Each key is put in its own try block, so a JSONException on one key does not stop
			// the rest of the object from being written and added.
			try {
				// Concatenating with an empty string turns every value into text, so a null name
				// becomes the string "null" rather than a missing key.
				Object.put("gid", GroupInfo.getId() + "");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				Object.put("name", GroupInfo.getName() + "");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {

				// pids holds whatever text getMembers() turns into, not a nested JSON array.
				Object.put("pids", GroupInfo.getMembers() + "");
			} catch (JSONException e) {

				e.printStackTrace();
			}

			jsonArray.put(Object);
		}
		return jsonArray.toString();

	}

	/**
	 * Writes the object with Java serialization into memory and returns the bytes as Base64 text,
	 * the form that deserialize reads back. It returns null when writing fails, which includes an
	 * object that is not Serializable, because NotSerializableException is an IOException.
	 */
	public static String serialize(Object paramObject) {
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		String str = null;
		try {
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(
					localByteArrayOutputStream);
			objectOutputStream.writeObject(paramObject);
			str = new String(Base64.encodeBase64(localByteArrayOutputStream
					.toByteArray()));
		} catch (IOException ignored) {
		}
		return str;
	}

	/**
	 * Reverses serialize by decoding the Base64 text and reading one object back. It returns null
	 * for blank input, for bytes that do not form an object stream, and for a class that cannot be
	 * found, and the caller must cast the result.
	 */
	public static Object deserialize(String paramString) {
		Object localObject = null;
		if (!ChatTextUtils.isBlank(paramString)) {
			byte[] arrayOfByte = Base64.decodeBase64(paramString.getBytes());
			ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(
					arrayOfByte);

			try {
				// Bytes without a valid serialization header make this constructor throw
				// StreamCorruptedException or another IOException, which is caught below so that
				// null is returned.
				ObjectInputStream objectInputStream = new ObjectInputStream(
						localByteArrayInputStream);
				try {
					localObject = objectInputStream.readObject();
				} catch (ClassNotFoundException ex) {
					ex.printStackTrace();
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return localObject;
	}

	/**
	 * Reads only Ret and Msg into a BaseResponse and returns null when the text is not valid JSON,
	 * unlike parseGoods and the parsers after it. A missing Ret gives an empty code rather than
	 * the default "5", because optString overwrites it.
	 */
	public static BaseResponse parseBase(String jsonData) {
		JSONObject jsonObject = null;
		BaseResponse baseResponse = null;
		try {
			baseResponse = new BaseResponse();
			jsonObject = new JSONObject(jsonData);
			baseResponse.setCode(jsonObject.optString("Ret"));
			baseResponse.setMessage(jsonObject.optString("Msg"));
		} catch (JSONException e) {
			e.printStackTrace();
			baseResponse = null;
		}
		return baseResponse;
	};

	/**
	 * Builds a ModelResponse from Ret and Msg and, when Ret is "0", one ModelInfo for each element
	 * of Jsons. A missing Jsons array leaves items null rather than empty, and invalid JSON
	 * returns null.
	 */
	public static ModelResponse parseModelList(String jsonData) {
		JSONObject jsonObject = null;
		ModelResponse modelResponse = null;
		try {
			modelResponse = new ModelResponse();
			jsonObject = new JSONObject(jsonData);
			modelResponse.setCode(jsonObject.optString("Ret"));
			modelResponse.setMessage(jsonObject.optString("Msg"));
			if (modelResponse.getCode().equals("0")) {

				JSONArray jsonArray = jsonObject.optJSONArray("Jsons");
				ModelInfo modelInfo;
				if (jsonArray != null) {

					ArrayList ml = new ArrayList();
					for (int i = 0; i < jsonArray.length(); i++) {
						modelInfo = new ModelInfo();
						JSONObject obj = jsonArray.optJSONObject(i);

						modelInfo.setIspass(obj.optString("Ispass"));
						modelInfo.setPath(obj.optString("Path"));
						modelInfo.setPcounts(obj.optString("Pcounts"));
						modelInfo.setTime(obj.optString("Time"));
						modelInfo.setModels(obj.optString("Models"));

						ml.add(modelInfo);
					}

					// items has no setter, so the list is assigned to the package-private field
					// directly, which works because this parser is in the same package.
					modelResponse.items = ml;
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			modelResponse = null;
		}
		return modelResponse;

	}

	/**
	 * Builds a UnitResponse whose units come from unitinfos. Each unit's own departsinfos array is
	 * turned into ContactDetail objects and attached before the unit is added. Invalid JSON
	 * returns null.
	 */
	public static UnitResponse parseUnitResponse(String jsonData) {
		JSONObject jsonObject = null;
		UnitResponse unitResponse = null;
		try {
			unitResponse = new UnitResponse();
			jsonObject = new JSONObject(jsonData);
			unitResponse.setCode(jsonObject.optString("Ret"));
			unitResponse.setMessage(jsonObject.optString("Msg"));
			if (unitResponse.getCode().equals("0")) {

				JSONArray jsonArray = jsonObject.optJSONArray("unitinfos");
				ArrayList dl = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					UnitInfo unitInfo = new UnitInfo();
					JSONObject obj = jsonArray.optJSONObject(i);

					unitInfo.setHbUnitId(obj.optString("hb_unit_id"));
					unitInfo.setHbUnitName(obj.optString("hb_unit_name"));
					unitInfo.setUpName(obj.optString("upname"));
					unitInfo.setTp2Name(obj.optString("tp2name"));
					unitInfo.setTp3Name(obj.optString("tp3name"));
					unitInfo.setTstel1Name(obj.optString("tstel1name"));
					unitInfo.setTstel2Name(obj.optString("tstel2name"));

					JSONArray jsonArrayDepart = obj
							.optJSONArray("departsinfos");
					ArrayList arrayList = new ArrayList();
					for (int j = 0; j < jsonArrayDepart.length(); j++) {
						JSONObject objDepart = jsonArrayDepart
								.optJSONObject(j);
						// The department keys go into ContactDetail setters in the fixed pairing
						// below, for example deptid into name, deptname into nickname and
						// userphone into jobTitle. Code that reads these contacts must use the
						// same pairing to get a value back.
						ContactDetail contact = new ContactDetail();
						contact.setName(objDepart.optString("deptid"));
						contact.setNickname(objDepart.optString("deptname"));
						contact.setOrganization(objDepart.optString("deptpath"));
						contact.setJobTitle(objDepart.optString("userphone"));
						contact.setMobilePhone(objDepart.optString("post"));
						contact.setWorkPhone(objDepart.optString("hbname"));

						contact.setHomePhone(objDepart.optString("tp2"));
						contact.setFaxPhone(objDepart.optString("tp3"));
						contact.setHomeEmail(objDepart.optString("tstel1"));
						contact.setWorkEmail(objDepart.optString("tstel2"));
						contact.setWebsite(objDepart.optString("tqq"));
						contact.setBirthday(objDepart.optString("tmsn"));
						contact.setNote(objDepart.optString("temail"));
						contact.setPostalAddress(objDepart.optString("uid"));

						arrayList.add(contact);
					}
					unitInfo.setDepartments(arrayList);
					dl.add(unitInfo);
				}
				unitResponse.setUnits(dl);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			unitResponse = null;
		}
		return unitResponse;
	}

	/**
	 * Reads Ret and Msg and, on "0", turns every entry of countList into a CountRecord. optInt
	 * also accepts a number sent as a string, so "12" becomes 12, while a missing gain or balance
	 * becomes 0. Invalid JSON returns null.
	 */
	public static CountResponse parseCountResponse(String jsonData) {
		JSONObject jsonObject = null;
		CountResponse countResponse = null;
		try {
			countResponse = new CountResponse();
			jsonObject = new JSONObject(jsonData);
			countResponse.setCode(jsonObject.optString("Ret"));
			countResponse.setMessage(jsonObject.optString("Msg"));
			if (countResponse.getCode().equals("0")) {

				JSONArray jsonArray = jsonObject.optJSONArray("countList");
				ArrayList arrayList = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					CountRecord countRecord = new CountRecord();
					JSONObject obj = jsonArray.optJSONObject(i);

					countRecord.setCoid(obj.optString("coid"));
					countRecord.setReason(obj.optString("reason"));
					countRecord.setTime(obj.optString("time"));
					countRecord.setGain(obj.optInt("gain"));
					countRecord.setBalance(obj.optInt("balance"));

					arrayList.add(countRecord);
				}
				countResponse.setRecords(arrayList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			countResponse = null;
		}
		return countResponse;
	}

	/**
	 * Uses the keys code and message instead of Ret and Msg, and reads the app object without
	 * checking the code. Without an app object, the result carries only code and message. Invalid
	 * JSON returns null.
	 */
	public static ContactResult parseAppDetail(String jsonData) {
		JSONObject jsonObject = null;
		ContactResult contactResult = null;
		try {
			contactResult = new ContactResult();
			jsonObject = new JSONObject(jsonData);
			contactResult.setCode(jsonObject.optString("code"));
			contactResult.setMessage(jsonObject.optString("message"));

			JSONObject jsonObjectApp = jsonObject.optJSONObject("app");
			if (jsonObjectApp == null)
				return contactResult;

			ContactAccount contactAccount = new ContactAccount();
			contactAccount.setName(jsonObjectApp.optString("content"));
			// The app values are stored under ContactAccount fields with other names: content as
			// name, updateDate as account and versionCode as label, with the imageUrls strings as
			// members.
			contactAccount.setAccount(jsonObjectApp.optString("updateDate"));
			contactAccount.setLabel(jsonObjectApp.optString("versionCode"));
			JSONArray jsonArray = jsonObjectApp.optJSONArray("imageUrls");
			List stringList = new ArrayList();
			for (int i = 0; i < jsonArray.length(); i++) {
				stringList.add(jsonArray.optString(i));
			}
			contactAccount.setMembers(stringList);
			
			contactResult.setContact(contactAccount);

		} catch (JSONException e) {
			e.printStackTrace();
			contactResult = null;
		}
		return contactResult;
	}

	/**
	 * Reads code and message and turns each categories entry into a NameValue holding id and name,
	 * without checking the code first. A missing categories array gives an empty list because the
	 * loop condition tests for null. Invalid JSON returns null.
	 */
	public static ListResult parseCategories(String jsonData) {
		JSONObject jsonObject = null;
		ListResult arrayResult = null;
		try {
			arrayResult = new ListResult();
			jsonObject = new JSONObject(jsonData);
			arrayResult.setCode(jsonObject.optString("code"));
			arrayResult.setMessage(jsonObject.optString("message"));

			JSONArray jsonArray = jsonObject.optJSONArray("categories");
			ArrayList arrayList = new ArrayList();
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				NameValue nameValue = new NameValue();
				JSONObject obj = jsonArray.optJSONObject(i);

				nameValue.setName(obj.optString("id"));
				nameValue.setValue(obj.optString("name"));

				arrayList.add(nameValue);
			}
			arrayResult.setItems(arrayList);

		} catch (JSONException e) {
			e.printStackTrace();
			arrayResult = null;
		}
		return arrayResult;
	}

	/**
	 * Works like parseCategories but collects the packageNames array as plain strings, since
	 * optString turns each element into text.
	 */
	public static ListResult parsePackageNames(String jsonData) {
		JSONObject jsonObject = null;
		ListResult groupsResult = null;
		try {
			groupsResult = new ListResult();
			jsonObject = new JSONObject(jsonData);
			groupsResult.setCode(jsonObject.optString("code"));
			groupsResult.setMessage(jsonObject.optString("message"));
			JSONArray jsonArray = jsonObject.optJSONArray("packageNames");
			List stringList = new ArrayList();
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				stringList.add(jsonArray.optString(i));
			}
			groupsResult.setItems(stringList);

		} catch (JSONException e) {
			e.printStackTrace();
			groupsResult = null;
		}
		return groupsResult;
	}

	/**
	 * Reads Ret and Msg into a GoodsResponse and, when Ret is "0", also reads counts and
	 * goodsList. The JSONObject is built before the response, and on invalid JSON a fresh
	 * GoodsResponse is returned, so callers see code "5" and the default message instead of null.
	 */
	public static GoodsResponse parseGoods(String jsonData) {
		JSONObject jsonObject = null;
		GoodsResponse goodsResponse = null;
		try {
			jsonObject = new JSONObject(jsonData);
			goodsResponse = new GoodsResponse();

			goodsResponse.setCode(jsonObject.optString("Ret"));
			goodsResponse.setMessage(jsonObject.optString("Msg"));

			if (goodsResponse.getCode().equals("0")) {

				goodsResponse.setCounts(jsonObject.optString("counts"));
				JSONArray jsonArray = jsonObject.optJSONArray("goodsList");
				List goodsItems = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.optJSONObject(i);
					// Each item is given the response it belongs to and keeps it in its owner
					// field.
					GoodsItem goodsItem = new GoodsItem(goodsResponse);

					goodsItem.setEgid(obj.optString("egid"));
					goodsItem.setEgdesc(obj.optString("egdesc"));
					goodsItem.setEgname(obj.optString("egname"));
					goodsItem.setEgprice(obj.optString("egprice"));

					goodsItems.add(goodsItem);
				}
				goodsResponse.setGoods(goodsItems);

			}
		} catch (JSONException e) {
			e.printStackTrace();
			goodsResponse = new GoodsResponse();
		}
		return goodsResponse;

	}

	/**
	 * Follows the same pattern as parseGoods for historyList, reading erid and cost through optInt
	 * and the other keys through optString. Invalid JSON yields a fresh HistoryResponse with its
	 * defaults, never null.
	 */
	public static HistoryResponse parseHistory(String jsonData) {
		JSONObject jsonObject = null;
		HistoryResponse historyResponse = null;

		try {
			jsonObject = new JSONObject(jsonData);
			historyResponse = new HistoryResponse();

			historyResponse.setCode(jsonObject.optString("Ret"));
			historyResponse.setMessage(jsonObject.optString("Msg"));

			if (historyResponse.getCode().equals("0")) {

				JSONArray jsonArray = jsonObject.optJSONArray("historyList");
				List historyItems = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.optJSONObject(i);
					HistoryItem historyItem = new HistoryItem(historyResponse);
					historyItem.setErid(obj.optInt("erid"));
					historyItem.setCost(obj.optInt("cost"));
					historyItem.setEgname(obj.optString("egname"));
					historyItem.setErtime(obj.optString("ertime"));
					historyItem.setEgid(obj.optString("egid"));
					historyItems.add(historyItem);
				}
				historyResponse.setHistory(historyItems);

			}
		} catch (JSONException e) {
			e.printStackTrace();
			historyResponse = new HistoryResponse();
		}

		return historyResponse;
	}

	/**
	 * Uses result and message as its status keys. On "0" it reads every data entry, and every
	 * hotList entry if that array is present, into CityInfo objects. City entries use getString,
	 * so one missing alias, code, name or id throws and the whole result is replaced by a fresh
	 * CityResponse. One LCYellowPagesCityUI is created per call and handed to the response and to
	 * every CityInfo.
	 */
	public static CityResponse parseCityList(String jsonData) {
		LCYellowPagesCityUI cityUI = new LCYellowPagesCityUI();
		CityResponse cityQueryResult = null;
		JSONObject jsonObject = null;

		try {
			jsonObject = new JSONObject(jsonData);
			cityQueryResult = new CityResponse(cityUI);
			cityQueryResult.setStatus(jsonObject.optString("result"));
			cityQueryResult.setErrorMessage(jsonObject.optString("message"));

			if (cityQueryResult.getStatus().equals("0")) {

				cityQueryResult.setStatus(jsonObject.optString("result"));

				JSONArray jsonArray = jsonObject.optJSONArray("data");
				List parseList = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.optJSONObject(i);
					CityInfo cinfo = new CityInfo(cityUI);

					cinfo.setPinyin(obj.getString("alias"));
					cinfo.setCityId(obj.getString("code"));
					cinfo.setCityName(obj.getString("name"));
					// The id key is stored as the remark, and code as the cityId.
					cinfo.setRemark(obj.getString("id"));

					parseList.add(cinfo);
				}
				cityQueryResult.setResults(parseList);

				// hotList is optional: the null test in the loop condition leaves an empty list
				// when it is absent.
				JSONArray setArray = jsonObject.optJSONArray("hotList");
				List setList = new ArrayList();
				for (int i = 0; setArray != null && i < setArray.length(); i++) {
					JSONObject obj = setArray.optJSONObject(i);
					CityInfo cinfo = new CityInfo(cityUI);

					cinfo.setPinyin(obj.getString("alias"));
					cinfo.setCityId(obj.getString("code"));
					cinfo.setCityName(obj.getString("name"));
					cinfo.setRemark(obj.getString("id"));

					setList.add(cinfo);

				}
				cityQueryResult.setItems(setList);

			}
		} catch (JSONException e) {
			e.printStackTrace();
			cityQueryResult = new CityResponse(cityUI);
		}

		return cityQueryResult;

	}

	/**
	 * Reads the Ads array on Ret "0" into ContactInfo objects, storing ad keys under contact field
	 * names: adid as id, adtitle as phone, apageurl as name, adescription as address, atime as
	 * company and atype as title. The aurl value always goes into email. A missing Ads array
	 * leaves items unset, and invalid JSON returns an empty ListResult rather than null.
	 */
	public static ListResult parseAds(String jsonData) {
		JSONObject jsonObject = null;
		ListResult adsList = null;
		try {
			adsList = new ListResult();
			jsonObject = new JSONObject(jsonData);
			adsList.setCode(jsonObject.optString("Ret"));
			adsList.setMessage(jsonObject.optString("Msg"));
			if (adsList.getCode().equals("0")) {

				JSONArray jsonArray = jsonObject.optJSONArray("Ads");
				if (jsonArray != null) {

					List<ContactInfo> contactInfos = new ArrayList();
					for (int i = 0; i < jsonArray.length(); i++) {
						ContactInfo contactInfo = new ContactInfo();
						JSONObject obj = jsonArray.optJSONObject(i);
						contactInfo.setId(obj.optString("adid"));
						contactInfo.setPhone(obj.optString("adtitle"));
						contactInfo.setName(obj.optString("apageurl"));

						String aurl = obj.optString("aurl");
						// indexOf must be greater than 0, so a url that begins with specialcontent
						// is treated as a plain link and only stored in email.
						if (aurl.indexOf("specialcontent") > 0) {
							contactInfo.setEmail(aurl);

							int spe = aurl.indexOf("&");
							String url = "";
							int di = 16;
							// The encrypted part starts 16 characters past the first '&': with '&'
							// at index 40, the substring begins at index 56. If there is no '&',
							// indexOf gives -1 and the substring starts at index 15.
							url = aurl.substring(spe + di, aurl.length());
							// Only the lowercase escape %2b is turned back into a plus sign before
							// decryption, and as a regex this pattern matches literally.
							url = url.replaceAll("%2b", "+");

							String jsonStr = "";
							// A decryption failure is printed and leaves jsonStr empty, so the
							// blank check below skips the parse and the contact gets no photoUrl
							// or pinyin.
							try {
								jsonStr = DesCrypto.decrypt(url);
							} catch (Exception e) {
								e.printStackTrace();
							}
							JSONObject cobj;
							if (!ChatTextUtils.isBlank(jsonStr)) {
								// This parse sits outside the inner try, so decrypted text that is
								// not JSON jumps to the outer catch and discards every ad parsed
								// so far.
								cobj = new JSONObject(jsonStr);
								contactInfo.setPhotoUrl(cobj
										.optString("linkurl"));
								contactInfo
										.setPinyin(cobj.optString("type"));

							}

						}else
							contactInfo.setEmail(aurl);

						contactInfo.setAddress(obj.optString("adescription"));
						contactInfo.setCompany(obj.optString("atime"));
						contactInfo.setTitle(obj.optString("atype"));

						contactInfos.add(contactInfo);
					}
					adsList.setItems(contactInfos);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			adsList = new ListResult();

		}

		return adsList;
	}

	/**
	 * Reads Ret and Msg and, on "0", stores the toCrush value as a string in data. Invalid JSON
	 * gives a fresh StatusResult.
	 */
	public static StatusResult parseCrush(String jsonData) {
		JSONObject jsonObject = null;
		StatusResult parseResult = null;
		try {
			parseResult = new StatusResult();
			jsonObject = new JSONObject(jsonData);
			parseResult.setCode(jsonObject.optString("Ret"));
			parseResult.setMessage(jsonObject.optString("Msg"));
			if (parseResult.getCode().equals("0")) {

				parseResult.setData(jsonObject.optString("toCrush"));

			}
		} catch (JSONException e) {
			e.printStackTrace();
			parseResult = new StatusResult();

		}

		return parseResult;
	}

	/**
	 * Turns the Choice array into AccountInfo objects, with cname as account name, cphone as
	 * account type and path as sync key. A missing array leaves items unset, and invalid JSON
	 * gives a fresh ListResult.
	 */
	public static ListResult parseChoices(String jsonData) {
		JSONObject jsonObject = null;
		ListResult choiceRecords = null;
		try {
			choiceRecords = new ListResult();
			jsonObject = new JSONObject(jsonData);
			choiceRecords.setCode(jsonObject.optString("Ret"));
			choiceRecords.setMessage(jsonObject.optString("Msg"));
			if (choiceRecords.getCode().equals("0")) {

				JSONArray jsonArray = jsonObject.optJSONArray("Choice");
				if (jsonArray != null) {

					List<AccountInfo> accountInfos = new ArrayList();
					for (int i = 0; i < jsonArray.length(); i++) {
						AccountInfo accountInfo = new AccountInfo();
						JSONObject obj = jsonArray.optJSONObject(i);
						accountInfo.setAccountName(obj.optString("cname"));
						accountInfo.setAccountType(obj.optString("cphone"));
						accountInfo.setSyncKey(obj.optString("path"));
						accountInfos.add(accountInfo);
					}
					choiceRecords.setItems(accountInfos);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			choiceRecords = new ListResult();

		}

		return choiceRecords;
	}

	/**
	 * Works the same as parseChoices but also stores alpath as group id and userid as data id.
	 * Every entry starts with visible set to false, whatever the reply holds.
	 */
	public static ListResult parseChoicesDetailed(String jsonData) {
		JSONObject jsonObject = null;
		ListResult choiceRecords = null;
		try {
			choiceRecords = new ListResult();
			jsonObject = new JSONObject(jsonData);
			choiceRecords.setCode(jsonObject.optString("Ret"));
			choiceRecords.setMessage(jsonObject.optString("Msg"));
			if (choiceRecords.getCode().equals("0")) {

				JSONArray jsonArray = jsonObject.optJSONArray("Choice");
				if (jsonArray != null) {

					List<AccountInfo> accountInfos = new ArrayList();
					for (int i = 0; i < jsonArray.length(); i++) {
						AccountInfo accountInfo = new AccountInfo();
						JSONObject obj = jsonArray.optJSONObject(i);
						accountInfo.setAccountName(obj.optString("cname"));
						accountInfo.setAccountType(obj.optString("cphone"));
						accountInfo.setSyncKey(obj.optString("path"));
						accountInfo.setGroupId(obj.optString("alpath"));
						accountInfo.setDataId(obj.optString("userid"));
						accountInfo.setVisible(false);
						
						accountInfos.add(accountInfo);
					}
					choiceRecords.setItems(accountInfos);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			choiceRecords = new ListResult();

		}

		return choiceRecords;
	}
}
