/*
 * Runs the browser screen's share flow on the UI thread, one message code per step. Code 0 carries
 * the decrypted colleague list and opens the select dialog, whose share button sends 1, which
 * starts ShareWorkmateThread. That thread's reply returns as 3: its data is kept in shareToken and
 * a join dialog is shown. Code 2 combines shareToken with an encrypted token for display, code 122
 * appends another page of colleagues, and 404 shows a server message in a plain alert.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.DensityUtil;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.model.JsonParser;
import com.beldaren.friend.bean.StatusResult;
import com.beldaren.friend.bean.ListResult;

final class BrowserMessageHandler extends Handler
{
	BrowserMessageHandler(LCACTBrowserUI browser)
	{
		this.browser = browser;
	}
	
	final LCACTBrowserUI	browser;
	/**
	 * Set by a successful code 3 reply and put in front of the encrypted token in code 2; it stays
	 * empty until then.
	 */
	private String			shareToken	= "";
	
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case 2: {
			
			if (browser.loadingDialog != null)
				browser.loadingDialog.dismiss();
			String back = (String) msg.obj;
			String token = "";
			try
			{
				// The token is wrapped in a small JSON object before encryption. If encryption
				// throws, token stays empty and nothing is shown.
				token = DesCrypto.encrypt("{\"token\":\"" + back + "\"}");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			if (!ChatTextUtils.isBlank(token))
			{
				// '+' becomes '*' and '/' becomes '-'; e.g. "ab+c/d" turns into "ab*c-d".
				token = token.replaceAll("\\+", "*").replaceAll("/", "-");
				DensityUtil.showMessage(browser, shareToken + token, "", -1);
			}
		}
			break;
		case 1:
			
			if (browser.loadingDialog != null)
			{
				// The dialog is made non-cancellable while the share request runs; case 3
				// dismisses it.
				browser.loadingDialog.setMessage("正在分享...");
				browser.loadingDialog.startAnimation();
				browser.loadingDialog.setCancelable(false);
				browser.loadingDialog.show();
			}
			ShareWorkmateThread shareThread = new ShareWorkmateThread(
					this);
			shareThread.start();
			break;
		case 0:
			if (browser.loadingDialog != null)
				browser.loadingDialog.dismiss();
			String msg2 = (String) msg.obj;
			
			// A blank string, which the load threads send after a failed decrypt, skips this
			// block, so no dialog opens.
			if (!ChatTextUtils.isBlank(msg2))
			{
				ListResult recordsResult = JsonParser
						.parseChoicesDetailed(msg2);
				if (recordsResult.getCode().equals("0"))
				{
					// items is shared: ShareItemClickListener toggles each entry's visible flag
					// and ShareWorkmateThread reads those flags to build the share request.
					browser.items = recordsResult.getItems();
					browser.dialog = browser.createSelectDialog(browser,
							"我要推荐给他们", browser.items,
							// 选中事件
							new ShareItemClickListener(this),
							// 取消事件
							new DismissClickListener(this),
							// 分享
							new ShareConfirmClickListener(this),
							// 选择同事
							new ShareSelectClickListener(this), browser,
							browser.screenWidth);
				}
				else
				{
					// Server errors are forwarded as 404 through uiHandler instead of being shown
					// here, so all error alerts come from one case.
					Message message = browser.uiHandler.obtainMessage();
					message.what = 404;
					message.obj = recordsResult.getMessage();
					browser.uiHandler.sendMessage(message);
				}
			}
			break;
		case 3:
			if (browser.loadingDialog != null)
			{
				browser.loadingDialog.dismiss();
			}
			String result3 = (String) msg.obj;
			if (!ChatTextUtils.isBlank(result3))
			{
				final StatusResult parseResult = JsonParser
						.parseCrush(result3);
				if (parseResult.getCode().equals("0"))
				{
					shareToken = parseResult.getData();// 获取规定的请求字符串
					browser.alertDialog = DialogUtils.createConfirmDialog(
							browser, browser.title, "取消", "去参加",
							parseResult.getMessage(),
							// 确定事件
							new ConnectClickListener(this),
							// 取消事件
							new CancelClickListener(this),
							browser.screenWidth);
				}
				else
				{
					Message message = browser.uiHandler.obtainMessage();
					message.what = 404;
					message.obj = parseResult.getMessage();
					browser.uiHandler.sendMessage(message);
				}
			}
			else
			{
				// A blank reply, as sent by ShareWorkmateThread after a failed decrypt, is
				// reported as a connection timeout.
				Toast.makeText(browser, "网络连接超时...", Toast.LENGTH_SHORT).show();
			}
			break;
		case 122:
			// The list's loading state is hidden first, whatever the reply turns out to be.
			browser.listView.hideLoading();
			String msg22 = (String) msg.obj;
			if (!ChatTextUtils.isBlank(msg22))
			{
				ListResult recordsResult = JsonParser
						.parseChoicesDetailed(msg22);
				if (recordsResult.getCode().equals("0"))
				{
					// New items are appended to the adapter's existing list rather than replacing
					// it.
					browser.adapter.addItems(recordsResult.getItems());
					browser.adapter.notifyDataSetChanged();
				}
				else
				{
					Toast.makeText(browser, recordsResult.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 404:
			if (browser.loadingDialog != null)
				browser.loadingDialog.dismiss();
			String msg3 = (String) msg.obj;
			browser.alertDialog = DialogUtils.createConfirmDialog(browser,
					"提示", "", "确定", msg3, new AlertOkClickListener(this),
					null, browser.screenWidth);
			break;
		default:
			break;
		}
	}
}
