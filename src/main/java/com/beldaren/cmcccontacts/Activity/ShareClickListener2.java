/*
 * Acts on the send button once at least minSelectedNumber people are selected. candidateType 0
 * sends an SMS: more than 100 people go to the group-send screen as handles, and otherwise the
 * system composer opens with all numbers joined into one smsto address. candidateType 101 shares
 * through the server: it needs a logged-in user, shows progress, encrypts the credentials, the
 * comma-joined numbers and the unit id, and posts them from ShareRequestThread. Any other type
 * opens one of two group-send screens, using the same 100-person split.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class ShareClickListener2 implements View.OnClickListener {
	final LCACTShareSelectPersonUI activity;

	ShareClickListener2(LCACTShareSelectPersonUI activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View anchor) {
        // 发送前提醒信息人数
        if (this.activity.selectedPersons.size() < this.activity.minSelectedNumber) {
            Toast.makeText(this.activity,
                           "至少需要选择" + this.activity.minSelectedNumber + "人才能进行" + this.activity.title,
                           Toast.LENGTH_SHORT).show();
            return;
        }

        if (this.activity.candidateType == 0) {
            // 调用系统短信
			Intent sendIntent = new Intent();
        	// 保存选中人的handle
        	int hPersons[] = new int[this.activity.selectedPersons.size()];
    		int i = 0;
    		for (TPerson person : (ArrayList<TPerson>) this.activity.selectedPersons) {
    			hPersons[i] = person.getHandle();
    			i++;
    		}
            // Example: 101 selected people take this branch, while 100 continue to the smsto path.
            if (hPersons.length > 100) {
        		sendIntent.setClass(this.activity, LCSuperSmsGroupSendNewUI.class);
            	sendIntent.putExtra("selectedItems", hPersons);
            	this.activity.startActivity(sendIntent);
				this.activity.finish();
            	return;
            }

			// Takes up to the first three letters of the manufacturer, upper-cased, so a shorter
			// name is used whole.
			String manufacturer = Build.MANUFACTURER.substring(0, Math.min(3, Build.MANUFACTURER.length())).toUpperCase();
			// The lower-cased http.agent system property is a second way to choose the semicolon
			// separator.
			String property = System.getProperties().getProperty("http.agent").toLowerCase();
			boolean isXiaoMi = property.indexOf("miui") > 0;
			// 部分机型的号码分隔符为分号
			String separator;
			if (manufacturer.equals("HTC") ||
					manufacturer.equals("HUA") ||
					manufacturer.equals("XIA") ||
					isXiaoMi) {
				separator = ";";
			} else {
				separator = ",";
			}
			// Each number is followed by the separator, so the address ends with one; for example,
			// two people give "n1;n2;" or "n1,n2,".
			String smsSendAddr = "";
			for (TPerson person : (ArrayList<TPerson>) this.activity.selectedPersons) {
				smsSendAddr += person.getPhoneNumberLongFirst() + separator;
			}

			Uri smsToUri = Uri.parse("smsto:" + smsSendAddr);
			Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
			// An empty sms_body opens the composer with no text filled in.
			mIntent.putExtra("sms_body", "");
			this.activity.startActivity(mIntent);
			this.activity.finish();
		} else if (this.activity.candidateType == 101) {
            // 分享
            // 检查登录情况
            if (!Settings.getSetting("CheckLoginParams").equals("loginok")) {
                DialogUtils.showLoginDialog(this.activity, this.activity.screenWidth);
                return;
            }

            this.activity.progressDialog.setMessage("正在分享...");
            this.activity.progressDialog.startAnimation();
            this.activity.progressDialog.setCancelable(false);
            this.activity.progressDialog.show();

			// 保存选中联系人的电话号码
			Iterator<TPerson> iterator = this.activity.selectedPersons.iterator();
			String phones = "";
			while(iterator.hasNext()) {
				TPerson person = (TPerson) iterator.next();
				// Each number is trimmed and prefixed with a comma, then substring(1) drops the
				// leading comma; for example, two people give ",a,b" and then "a,b".
				phones += "," + person.getPhoneNumberLongFirst().trim();
			}
			phones = phones.substring(1,phones.length());

            HashMap params = new HashMap();
            params.put("username", Settings.getSetting("UserName"));
            params.put("pass", Settings.getSetting("Password"));
            params.put("phones",phones);
            // unitid is the local id of the user's root child unit, taken from AppDataManager.
            params.put("unitid", AppDataManager.getUserRootChild().getLocalId());
            String postData = "";
            // If encryption throws, the request is still sent with an empty body.
            try {
                postData = DesCrypto.encrypt(JsonParser.toJson(params));
            } catch (Exception e) {
                e.printStackTrace();
            }
			// The network call runs on its own thread, and the reply comes back to postHandler as
			// message what 0.
			new ShareRequestThread(this,postData).start();
        } else {
			// 群发短信
			Intent sendIntent = new Intent();
			// 保存选中人的handle
			int hPersons[] = new int[this.activity.selectedPersons.size()];
			int i = 0;
			for (TPerson person : (ArrayList<TPerson>) this.activity.selectedPersons) {
				hPersons[i] = person.getHandle();
				i++;
			}
			// Uses the same 100-person split as the SMS path: 101 or more people use the new
			// group-send screen, and fewer use the older one. Both screens receive the handle
			// array under "selectedItems".
			if (hPersons.length > 100) {
				sendIntent.setClass(this.activity, LCSuperSmsGroupSendNewUI.class);
				sendIntent.putExtra("selectedItems", hPersons);
				this.activity.startActivity(sendIntent);
				this.activity.finish();
				return;
			}
			sendIntent.setClass(this.activity, LCSuperSmsGroupSendUI.class);
			sendIntent.putExtra("selectedItems", hPersons);
			this.activity.startActivity(sendIntent);
			this.activity.finish();
		}
	}
}
