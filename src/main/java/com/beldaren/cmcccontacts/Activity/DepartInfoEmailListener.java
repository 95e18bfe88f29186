/*
 * Click handler for a department info page that opens a mail composer addressed to the activity's
 * unusedTitle value. If starting the composer throws, for example when no installed app handles
 * the mailto intent, it shows a long toast instead.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * 部门信息发送邮件的监听器
 */
final class DepartInfoEmailListener implements View.OnClickListener {
	
	final DepartInfoActivity activity;	// 声明部门信息页面的对象
	
	/** 构造函数，初始化 */
	DepartInfoEmailListener(DepartInfoActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 当用户点击发送邮件按钮时触发，尝试打开邮件客户端，失败则提示用户不能成功发送。
	 */
	public void onClick(View arg0) {
		Uri uri = Uri.parse("mailto:"+ activity.unusedTitle);			// 获取电子邮件地址信息
		Intent i = new Intent(Intent.ACTION_SENDTO,uri);				// 新建意图
		try {							// 试图发送
			activity.startActivity(i);	// 发送邮件
		}
		catch (Exception e) {			// 捕捉异常
			Toast.makeText(activity, "目前无法发送邮箱，\n您需要安装邮件客户端软件。",Toast.LENGTH_LONG).show();	// 提示用户无法成功发送邮件。
		}

	}

}
