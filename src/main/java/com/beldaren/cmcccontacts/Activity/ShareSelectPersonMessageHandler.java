/*
 * Runs the select-person screen's share confirmation on the UI thread. Code 0 parses the server
 * reply, keeps its data in shareToken and forwards the message text through postHandler: as 1 on
 * success, as 404 otherwise. Code 1 opens the join confirm dialog, code 2 turns a returned token
 * into a display string that starts with shareToken, and code 404 shows a plain alert.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.model.JsonParser;
import com.beldaren.friend.bean.StatusResult;

final class ShareSelectPersonMessageHandler extends Handler
{
	ShareSelectPersonMessageHandler(LCACTShareSelectPersonUI personUi)
	{
		this.personUi = personUi;
	}
	
	final LCACTShareSelectPersonUI personUi;
	/**
	 * Empty until a code 0 reply carries server code "0"; it is set before message 1 is sent.
	 */
	private String			shareToken	= "";
	
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case 0:
			if (personUi.progressDialog != null)
				personUi.progressDialog.dismiss();
			String result = (String) msg.obj;
			// A blank reply closes the progress dialog and shows nothing else.
			if (!ChatTextUtils.isBlank(result))
			{
				final StatusResult parseResult = JsonParser
						.parseCrush(result);
				if (parseResult.getCode().equals("0"))
				{
					Message message = personUi.postHandler.obtainMessage();
					message.what = 1;
					message.obj = parseResult.getMessage();
					shareToken = parseResult.getData();
					personUi.postHandler.sendMessage(message);
				}
				else
				{
					Message codeMessage = personUi.postHandler
							.obtainMessage();
					codeMessage.what = 404;
					codeMessage.obj = parseResult.getMessage();
					personUi.postHandler.sendMessage(codeMessage);
				}
			}
			break;
		case 1:
			personUi.tipDialog = DialogUtils.createConfirmDialog(personUi, 
					personUi.title, "取消", "去参加",
					(String) msg.obj,
					// 确定事件
					new ShareConnectListener(this),
					// 取消
					new ConfirmDismissListener(this), personUi.screenWidth);
			break;
		case 2:
			if (personUi.progressDialog != null)
				personUi.progressDialog.dismiss();
			String back = (String) msg.obj;
			String tokenJson = "{\"token\":\"" + back + "\"}";
			String token = "";
			try
			{
				token = DesCrypto.encrypt(tokenJson);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			if (!ChatTextUtils.isBlank(token))
			{
				// Same substitution as in the browser handler: "ab+c/d" becomes "ab*c-d" before it
				// is shown.
				token = token.replaceAll("\\+", "*").replaceAll("/", "-");
				DensityUtil.showMessage(personUi, shareToken + token, "",
						-1);
			}
			break;
		case 404:
			personUi.tipDialog = DialogUtils.createConfirmDialog(personUi,
					"提示", "", "确定", (String) msg.obj,
					new CancelDismissListener(this), null,
					personUi.screenWidth);
			break;
		default:
			break;
		}
	}
}
