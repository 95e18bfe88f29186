/*
 * Converts server JSON responses into bean objects. The first four methods decrypt an encrypted
 * string with DesCrypto, read the status fields Ret and Msg, and fill nested lists only when Ret
 * equals "0". The last two parse plain JSON, copying top-level string fields only. On failure the
 * list, detail and reply parsers return null while the others return an empty bean, so callers
 * must handle both.
 */
package com.beldaren.friend.util;

import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.friend.bean.ApiResponse;
import com.beldaren.friend.bean.FriendCircleExtra;
import com.beldaren.friend.bean.FriendCircleInfo;
import com.beldaren.friend.bean.FriendInfo;
import com.beldaren.friend.bean.FriendListResult;
import com.beldaren.friend.bean.FriendPageDetail;
import com.beldaren.friend.bean.FriendPerson;
import com.beldaren.friend.bean.ListResult;
import com.beldaren.friend.bean.PageInfoHolder;
import com.beldaren.friend.bean.ServerDomain;
import com.beldaren.friend.bean.StatusResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** JSON解析器 */
public final class FriendJsonParser {

	/**
	 * 解析同事圈动态列表（先解密）
	 */
	public static FriendCircleInfo parseFriendList(String Encrypt) {
		// Stays null if decryption throws, and the catch resets it to null on any later exception,
		// so a partly filled result is never returned.
		FriendCircleInfo result = null;
		try {
			String content = DesCrypto.decrypt(Encrypt);
			result = new FriendCircleInfo();
			JSONObject json = new JSONObject(content);
			result.setDate(json.optString("Ret"));
			result.setType(json.optString("Msg"));
			// Ret is kept in the date field and Msg in the type field; a missing Ret yields an
			// empty string from optString, which does not equal "0", so only the status is
			// returned.
			if (result.getDate().equals("0")) {
				// On success relativeCount goes to author and unitid to content.
				result.setAuthor(json.optString("relativeCount"));
				result.setContent(json.optString("unitid"));
				List<FriendCircleExtra> list = new ArrayList<FriendCircleExtra>();
				// Without personinfoList the result keeps its status fields and no replies list is
				// set.
				JSONArray comment = json.optJSONArray("personinfoList");
				if (comment != null) {
					FriendCircleExtra extra = null;
					for (int i = 0; i < comment.length(); i++) {
						// Each item holds a reference to the parent result; keys land in setters
						// with unrelated names (publishId to name, headImageurl to phone,
						// isSupport to location), and readers of the bean must use the same
						// pairing.
						extra = new FriendCircleExtra(result);
						// A non-object entry gives null here, making the next call throw and the
						// whole parse return null.
						JSONObject detail = comment.optJSONObject(i);
						extra.setName(detail.optString("publishId"));
						extra.setAvatar(detail.optString("publishName"));
						extra.setNickname(detail.optString("phoneNumber"));
						extra.setPhone(detail.optString("headImageurl"));
						extra.setEmail(detail.optString("textContent"));
						extra.setWebsite(detail.optString("publishAddress"));
						extra.setBio(detail.optString("dateTime"));
						extra.setTag(detail.optString("supportCount"));
						extra.setLocation(detail.optString("isSupport"));
						extra.setStartTime(detail.optString("thePhone"));
						extra.setEndTime(detail.optString("theName"));
						extra.setHeadline(detail.optString("specialtype"));

						JSONArray imageList = detail.optJSONArray("imageList");
						if (imageList != null) {
							List<ServerDomain> listdomain = new ArrayList<ServerDomain>();
							for (int j = 0; j < imageList.length(); j++) {
								ServerDomain domain = new ServerDomain();
								JSONObject jsonImage = imageList
										.optJSONObject(j);
								domain.setDomain(jsonImage
										.optString("ipagePath"));
								// Paths that read as the text "null" are skipped; an empty string
								// passes this check and is kept.
								if (domain.getDomain() != null
										&& !domain.getDomain().equals("null")) {
									listdomain.add(domain);
								}
							}
							// If every image is skipped, members stays unset rather than empty.
							if (listdomain.size() > 0) {
								extra.setMembers(listdomain);
							}
						}

						JSONArray commentInfoList = detail
								.optJSONArray("commentInfoList");
						List<FriendInfo> listInfos = new ArrayList<FriendInfo>();
						if (commentInfoList != null) {
							// Comment keys are spread over FriendInfo setters: commentid to
							// nickname, commentContent to unitId, commentname to department,
							// commentParentId to position.
							for (int j = 0; j < commentInfoList.length(); j++) {
								FriendInfo infos = new FriendInfo();
								JSONObject jsonInfoList = commentInfoList
										.optJSONObject(j);
								infos.setNickname(jsonInfoList
										.optString("commentid"));
								infos.setAvatarUrl(jsonInfoList
										.optString("commentParentName"));
								infos.setPhoneNumber(jsonInfoList
										.optString("publishId"));
								infos.setTrueName(jsonInfoList
										.optString("commentPhone"));
								infos.setUnitName(jsonInfoList
										.optString("commentParentPhone"));
								infos.setUnitId(jsonInfoList
										.optString("commentContent"));
								infos.setDepartment(jsonInfoList
										.optString("commentname"));
								infos.setPosition(jsonInfoList
										.optString("commentParentId"));
								listInfos.add(infos);
							}
							// admins is set only when commentInfoList exists, possibly to an empty
							// list.
							extra.setAdmins(listInfos);
						}

						JSONArray supportList = detail
								.optJSONArray("supportList");
						// Supporters go into the blacklist field; without supportList it stays
						// unset.
						if (supportList != null) {
							List<FriendPerson> listBlack = new ArrayList<FriendPerson>();
							for (int j = 0; j < supportList.length(); j++) {
								FriendPerson black = new FriendPerson();
								JSONObject json2 = supportList.optJSONObject(j);
								black.setUnitId(json2.optString("unitid"));
								black.setUnitName(json2.optString("unitname"));
								black.setPhoneNumber(json2
										.optString("supportPhone"));
								black.setTrueName(json2.optString("supportName"));
								listBlack.add(black);
							}
							extra.setBlacklist(listBlack);
						}
						list.add(extra);
					}
					// replies is set whenever personinfoList exists, even when it is empty.
					result.setReplies(list);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 解析同事圈动态详情（先解密）
	 */
	public static FriendCircleInfo parseFriendDetails(String Encrypt) {
		// Same decoding and field pairing as parseFriendList, but entries come from
		// friendInfoDetailt and relativeCount is not read, so author stays unset.
		FriendCircleInfo result = null;
		try {
			String content = DesCrypto.decrypt(Encrypt);
			result = new FriendCircleInfo();
			JSONObject json = new JSONObject(content);
			result.setDate(json.optString("Ret"));
			result.setType(json.optString("Msg"));
			if (result.getDate().equals("0")) {
				result.setContent(json.optString("unitid"));
				List<FriendCircleExtra> list = new ArrayList<FriendCircleExtra>();
				// The array key is read exactly as spelled; a response without it returns only
				// status and content.
				JSONArray comment = json.optJSONArray("friendInfoDetailt");
				if (comment != null) {
					FriendCircleExtra extra = null;
					for (int i = 0; i < comment.length(); i++) {
						extra = new FriendCircleExtra(result);
						JSONObject detail = comment.optJSONObject(i);
						extra.setName(detail.optString("publishId"));
						extra.setAvatar(detail.optString("publishName"));
						extra.setNickname(detail.optString("phoneNumber"));
						extra.setPhone(detail.optString("headImageurl"));
						extra.setEmail(detail.optString("textContent"));
						extra.setWebsite(detail.optString("publishAddress"));
						extra.setBio(detail.optString("dateTime"));
						extra.setTag(detail.optString("supportCount"));
						extra.setLocation(detail.optString("isSupport"));
						extra.setStartTime(detail.optString("thePhone"));
						extra.setEndTime(detail.optString("theName"));
						extra.setHeadline(detail.optString("specialtype"));
						JSONArray imageList = detail.optJSONArray("imageList");
						if (imageList != null) {
							List<ServerDomain> listdomain = new ArrayList<ServerDomain>();
							for (int j = 0; j < imageList.length(); j++) {
								ServerDomain domain = new ServerDomain();
								JSONObject jsonImage = imageList
										.optJSONObject(j);
								domain.setDomain(jsonImage
										.optString("ipagePath"));
								if (domain.getDomain() != null
										&& !domain.getDomain().equals("null")) {
									listdomain.add(domain);
								}
							}
							// As in the list parser, an all-skipped image list leaves members
							// unset.
							if (listdomain.size() > 0) {
								extra.setMembers(listdomain);
							}
						}

						JSONArray commentInfoList = detail
								.optJSONArray("commentInfoList");
						// Here the comment list is created only inside the null check; admins is
						// still set only when the array exists.
						if (commentInfoList != null) {
							List<FriendInfo> listInfos = new ArrayList<FriendInfo>();
							for (int j = 0; j < commentInfoList.length(); j++) {
								FriendInfo infos = new FriendInfo();
								JSONObject jsonInfoList = commentInfoList
										.optJSONObject(j);
								infos.setNickname(jsonInfoList
										.optString("commentid"));
								infos.setAvatarUrl(jsonInfoList
										.optString("commentParentName"));
								infos.setPhoneNumber(jsonInfoList
										.optString("publishId"));
								infos.setTrueName(jsonInfoList
										.optString("commentPhone"));
								infos.setUnitName(jsonInfoList
										.optString("commentParentPhone"));
								infos.setUnitId(jsonInfoList
										.optString("commentContent"));
								infos.setDepartment(jsonInfoList
										.optString("commentname"));
								infos.setPosition(jsonInfoList
										.optString("commentParentId"));
								listInfos.add(infos);
							}
							extra.setAdmins(listInfos);
						}

						JSONArray supportList = detail
								.optJSONArray("supportList");
						if (supportList != null) {
							List<FriendPerson> listBlack = new ArrayList<FriendPerson>();
							for (int j = 0; j < supportList.length(); j++) {
								FriendPerson black = new FriendPerson();
								JSONObject json2 = supportList.optJSONObject(j);
								black.setUnitId(json2.optString("unitid"));
								black.setUnitName(json2.optString("unitname"));
								black.setPhoneNumber(json2
										.optString("supportPhone"));
								black.setTrueName(json2.optString("supportName"));
								listBlack.add(black);
							}
							extra.setBlacklist(listBlack);
						}
						list.add(extra);
					}
					result.setReplies(list);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 解析回复消息列表（先解密）
	 */
	public static FriendListResult parseReplyList(String Encrypt) {
		// Null on decryption or parsing failure; the catch also discards a partly filled result.
		FriendListResult list = null;
		try {
			String content = DesCrypto.decrypt(Encrypt);
			list = new FriendListResult();
			JSONObject json = new JSONObject(content);
			list.setTotal(json.optString("Ret"));
			list.setHint(json.optString("Msg"));
			// Ret is stored as total and Msg as hint; only "0" fills cursor and items.
			if (list.getTotal().equals("0")) {
				list.setCursor(json.optString("unitid"));
				List<FriendPageDetail> items = new ArrayList<FriendPageDetail>();
				// There is no null check on this array, so a success response without
				// personinfoList throws and the method returns null.
				JSONArray array = json.optJSONArray("personinfoList");
				for (int i = 0; i < array.length(); i++) {
					// Each detail holds a reference to the parent result.
					FriendPageDetail detail = new FriendPageDetail(list);
					JSONObject json2 = array.optJSONObject(i);
					detail.setUserId(json2.optString("publishId"));
					detail.setUserName(json2.optString("publishName"));
					detail.setAvatar(json2.optString("phoneNumber"));
					detail.setNickname(json2.optString("headImageurl"));
					detail.setSignature(json2.optString("textContent"));
					detail.setBirthday(json2.optString("publishAddress"));
					detail.setLocation(json2.optString("dateTime"));
					detail.setCreateTime(json2.optString("supportCount"));
					detail.setDeadline(json2.optString("isSupport"));
					detail.setStartTime(json2.optString("thePhone"));
					detail.setEndTime(json2.optString("theName"));
					detail.setTitle(json2.optString("specialtype"));
					// The reply fields raction, rphone, replyHeadUrl, rrealname, rcid, rcContent,
					// rctime and rid are read only by this parser, landing in subtitle, area,
					// category, address, source, viewCount, replyCount and summary.
					detail.setSubtitle(json2.optString("raction"));
					detail.setArea(json2.optString("rphone"));
					detail.setCategory(json2.optString("replyHeadUrl"));
					detail.setAddress(json2.optString("rrealname"));
					detail.setSource(json2.optString("rcid"));
					detail.setViewCount(json2.optString("rcContent"));
					// A blank rctime is not copied, so the reply count keeps the bean's initial
					// value.
					if (!ChatTextUtils.isBlank(json2.optString("rctime"))) {
						detail.setReplyCount(json2.optString("rctime"));
					}
					detail.setSummary(json2.optString("rid"));

					JSONArray photo = json2.optJSONArray("imageList");
					// photos is always set, to an empty list when imageList is missing or every
					// entry is skipped, unlike parseFriendList, which leaves members unset.
					List<ServerDomain> photos = new ArrayList<ServerDomain>();
					if (photo != null) {
						for (int j = 0; j < photo.length(); j++) {
							ServerDomain domain = new ServerDomain();
							JSONObject jsonImage = photo.optJSONObject(j);
							domain.setDomain(jsonImage.optString("ipagePath"));
							if (domain.getDomain() != null
									&& !domain.getDomain().equals("null")) {
								photos.add(domain);
							}
						}
					}
					detail.setPhotos(photos);

					JSONArray comment = json2.optJSONArray("commentInfoList");
					if (comment != null) {
						List<FriendInfo> comments = new ArrayList<FriendInfo>();
						for (int j = 0; j < comment.length(); j++) {
							FriendInfo infos = new FriendInfo();
							JSONObject jsoncomment = comment.optJSONObject(j);

							infos.setNickname(jsoncomment.optString("commentid"));
							infos.setAvatarUrl(jsoncomment
									.optString("commentParentName"));
							infos.setPhoneNumber(jsoncomment
									.optString("publishId"));
							infos.setTrueName(jsoncomment
									.optString("commentPhone"));
							infos.setUnitName(jsoncomment
									.optString("commentParentPhone"));
							infos.setUnitId(jsoncomment
									.optString("commentContent"));
							infos.setDepartment(jsoncomment
									.optString("commentname"));
							infos.setPosition(jsoncomment
									.optString("commentParentId"));
							comments.add(infos);
						}
						// comments, like likes below, is set only when its array is present.
						detail.setComments(comments);
					}

					JSONArray support = json2.optJSONArray("supportList");
					if (support != null) {
						List<FriendPerson> persons = new ArrayList<FriendPerson>();
						for (int j = 0; j < support.length(); j++) {
							FriendPerson black = new FriendPerson();
							JSONObject json3 = support.optJSONObject(j);
							black.setUnitId(json3.optString("unitid"));
							black.setUnitName(json3.optString("unitname"));
							black.setPhoneNumber(json3.optString("supportPhone"));
							black.setTrueName(json3.optString("supportName"));
							persons.add(black);
						}
						detail.setLikes(persons);
					}
					items.add(detail);
				}
				// Every success response that gets this far has items set, even if empty.
				list.setItems(items);
			}

		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * 解析单位列表（先解密）
	 */
	public static ListResult parseUnits(String Encrypt) {
		// Any exception, including decryption failure, yields a fresh empty ListResult instead of
		// null.
		ListResult result;
		try {
			String content = DesCrypto.decrypt(Encrypt);
			result = new ListResult();
			JSONObject json = new JSONObject(content);
			result.setCode(json.optString("Ret"));
			result.setMessage(json.optString("Msg"));
			// The items list is filled only for Ret "0" with a unitsList present.
			if (result.getCode().equals("0")) {
				JSONArray units = json.optJSONArray("unitsList");
				if (units != null) {
					ArrayList<PageInfoHolder> holderInfo = new ArrayList<PageInfoHolder>();
					for (int i = 0; i < units.length(); i++) {
						// Unit id goes to pageTitle and unit name to pageUrl.
						PageInfoHolder holder = new PageInfoHolder(result);
						JSONObject unit = units.optJSONObject(i);
						holder.setPageTitle(unit.optString("unitid"));
						holder.setPageUrl(unit.optString("unitname"));
						holderInfo.add(holder);
					}
					result.setItems(holderInfo);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = new ListResult();
		}
		return result;
	}

	/**
	 * 解析类别信息
	 */
	public static ApiResponse parseCategory(String content) {
		// Takes plain JSON without decryption; Ret, Msg, cid and cname are copied into code,
		// message, extra and data without checking Ret, and a JSONException yields an empty
		// response.
		ApiResponse response;
		try {
			response = new ApiResponse();
			JSONObject json = new JSONObject(content);
			response.setCode(json.optString("Ret"));
			response.setMessage(json.optString("Msg"));
			response.setExtra(json.optString("cid"));
			response.setData(json.optString("cname"));
		} catch (JSONException e) {
			e.printStackTrace();
			response = new ApiResponse();
		}
		return response;
	}

	/**
	 * 解析文件上传信息，获取该文件在服务器上的地址
	 */
	public static StatusResult parseFileLocation(String content) {
		// Same shape as parseCategory: the uploaded file's server location comes from filelocation
		// into data, whatever Ret says, and a JSONException yields an empty status.
		StatusResult status;
		try {
			status = new StatusResult();
			JSONObject json = new JSONObject(content);
			status.setCode(json.optString("Ret"));
			status.setMessage(json.optString("Msg"));
			status.setData(json.optString("filelocation"));
		} catch (JSONException e) {
			e.printStackTrace();
			status = new StatusResult();
		}
		return status;
	}

}
