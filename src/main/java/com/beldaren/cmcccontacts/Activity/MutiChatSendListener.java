/*
 * Sends a group SMS to the contacts checked in MutiChatActivity. Each pendingSelections value is
 * cut after its first colon, and the numbers are joined with a separator into selectionBuffer. The
 * system SMS composer is then opened with an smsto: URI and the activity finishes. With nothing
 * selected, a toast is shown instead; on both paths the selections are reset and the adapter is
 * set on the list view again.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

/**
 * “微信群聊”发送按钮监听器
 */
final class MutiChatSendListener implements View.OnClickListener {

	final  MutiChatActivity activity;
	
	/** 构造函数，初始化 */
	MutiChatSendListener(MutiChatActivity activity) {
		this.activity=activity;
	}
	
	/** 发送按钮的具体功能在这方法内实现 */
	public void onClick(View v) {
		if(!activity.pendingSelections.isEmpty()){
			Collection cv=activity.pendingSelections.values();
			Iterator childit=cv.iterator();
			
			boolean isMiui = false;
			// Takes at most the first three characters of the manufacturer name.
			String phoneModel = Build.MANUFACTURER.substring(0, Math.min(3, Build.MANUFACTURER.length())).toUpperCase();				// 取厂商名前三个字母并转换为大写
			Properties prop = System.getProperties();											// 取得系统属性
			isMiui = prop.getProperty("http.agent").toLowerCase().indexOf("miui") > 0;			// 判断属性是否包含小米系统的特征
			String splitg=",";	// 分隔符，用于隔开手机号等信息
			if(phoneModel.equals("HTC") || phoneModel.equals("HUA") || phoneModel.equals("XIA") || isMiui){	// HTC、华为、小米等机型使用";"作为分隔符
				splitg=";";
			}
			
			while(childit.hasNext()){	// 有下一个，循环取号码
				String select_number = (String)childit.next();			// 获取选中的条目
				int xx=select_number.indexOf(":");						// 获取冒号的位置
				// Example: the value "a:123" gives "123". A value without a colon gives indexOf
				// -1, so substring(0) keeps the whole string.
				String phoneNumber=select_number.substring(xx+1);		// 取冒号后的电话号码
				phoneNumber=phoneNumber+splitg;	// 加上分隔符
				// Every number, including the last, ends with the separator; this loop only
				// appends to selectionBuffer and never clears it.
				activity.selectionBuffer.append(phoneNumber);
			}
			// 使用系统自带的短信发送功能
			Uri uri = Uri.parse("smsto:"+activity.selectionBuffer);	// 获取号码信息
			Intent i = new Intent(Intent.ACTION_SENDTO,uri);		// 新建意图
			i.putExtra("sms_body", "");								// 短信内容为空
			activity.startActivity(i);
			activity.finish();
		}
		else{
			Toast.makeText(activity, "提醒：未选择“微信群聊”联系人！",Toast.LENGTH_SHORT).show();
		}		
		// This also runs after finish() on the send path, so selection state is cleared on both
		// branches.
		activity.resetSelections();							// 状态重置
		activity.listView.setAdapter(activity.adapter);		// 设置列表框内容
	}
}
