package com.beldaren.cmcccontacts.Activity;

/**
 * 呼叫方式枚举
 */
enum CallMethod
{
  
  // 呼叫方式－网络语音通话
  VOICE, 
  // 呼叫方式－手机通话
  PHONE;
}
