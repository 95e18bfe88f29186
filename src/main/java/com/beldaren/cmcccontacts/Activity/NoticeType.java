package com.beldaren.cmcccontacts.Activity;

/**
 * 会议通知类型枚举
 */
enum NoticeType
{
	
	// 通知类型－文字通知
	TEXT, 
	// 通知类型－语音通知
	VOICE;
}
