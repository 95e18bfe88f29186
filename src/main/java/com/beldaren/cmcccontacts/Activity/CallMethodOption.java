package com.beldaren.cmcccontacts.Activity;

/**
 * 呼叫方式选项枚举
 */
enum CallMethodOption
{
	
  // 语音
  VOICE, 
  // 手机
  PHONE;
}
