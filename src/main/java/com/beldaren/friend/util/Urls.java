/*
 * Holds the server endpoint URLs, each made by appending a controller path to baseUrl. All are
 * computed once at class initialization, so reassigning host later leaves the others unchanged.
 */
package com.beldaren.friend.util;

/** Url管理器 */
public final class Urls {
	/** 服务器地址 */
	public static String host = "http://friendcircle.example:20111";

	public static String baseUrl = host + "/jthbFriendCircleInterface";

	/** 同事圈动态上传接口 */
	public static String uploadUrl = baseUrl
			+ "/PhoneInterController/friendCircleUpload.do";

	/** 同事圈动态下载接口 */
	public static final String downloadUrl = baseUrl
			+ "/PhoneInterController/friendCircleDownloadex.do";

	/** 同事圈回复查询接口 */
	public static String replyQueryUrl = baseUrl
			+ "/PushServiceController/queryReplyInfoex.do";

	/** 同事圈分享上传接口 */
	public static final String shareUploadUrl = baseUrl
			+ "/PhoneInterController/uploadShare.do";
}
