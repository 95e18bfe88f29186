/*
 * Loads a fetched article into the web view after rewriting it: relative content paths are made
 * absolute, and two page sections are hidden. On failure only a timeout toast is shown.
 */
package com.beldaren.find.ui;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.LCApplication;

final class WebPageCallBack extends RequestCallBack
{
	
	final WebViewUI ui;
	
	WebPageCallBack(WebViewUI ui)
	{
		this.ui = ui;
	}

	@Override
	public final void onFailure(HttpException exception, String info)
	{
		LCApplication.showToast("网络连接超时");
	}

	@Override
	public final void onSuccess(ResponseInfo response)
	{
		String content = "";
		try
		{
			//替换src路径
			String oldfmt = "/bbc/p//content/";
	        String newfmt = "http://content.example/bbc/p//content/";
	        String webPage = (String)response.result;
	        // String.replace swaps every occurrence, not just the first.
	        content = webPage.replace(oldfmt, newfmt);
	        //隐藏tbox元素
	        oldfmt = "class=\"tbox\"";
	        // Putting an inline style in place of the class attribute hides the element while
	        // visibility:hidden still reserves its space; it also drops the class's own styling.
	        newfmt = "style=\"visibility:hidden;\"";
	        content = content.replace(oldfmt, newfmt);
	        //隐藏readts元素
	        oldfmt = "class=\"readts\"";
	        newfmt = "style=\"visibility:hidden;\"";
	        content = content.replace(oldfmt, newfmt);
	        //显示网页内容
	        ui.webView.loadDataWithBaseURL("", content, "text/html", "utf-8", null);
	        ui.loadingView.setVisibility(View.GONE);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	
}
