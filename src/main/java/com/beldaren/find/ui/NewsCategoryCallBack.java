/*
 * Handles the HTTP reply for the news channel list. On success the body is parsed as channel XML,
 * and a non-null result is handed to the news screen to build its tabs. On failure a timeout toast
 * is shown.
 */
package com.beldaren.find.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.find.util.ChannelXmlParser;
import com.beldaren.find.model.ListBean;

final class NewsCategoryCallBack extends RequestCallBack 
{
	
	final NewsUI ui;
	
	NewsCategoryCallBack(NewsUI ui)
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
		try
		{
			String content = (String)response.result;
			ListBean tabItems = ChannelXmlParser.parseChannels(content);
			if(tabItems != null)
			{
				ui.showChannels(tabItems);
			}
		}
		catch (Exception e)
		{
			// Parse and display errors are only logged, so this path never calls showChannels.
			e.printStackTrace();
		}
		
	}

}
