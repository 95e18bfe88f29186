/*
 * Turns the JSON reply for one channel page into NewsItem2 rows and feeds them to the channel's
 * list, driving the refresh header and the load-more footer. Entries of type "5" become one
 * three-image row; any other entry yields one row per element of its extra array. The list view's
 * tag is load-more state shared with NewsScrollListener and NewsMoreClickListener: 1 means ready,
 * 2 loading, 3 no more data.
 */
package com.beldaren.find.ui;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.Bean.ContactHolder;
import com.beldaren.cmcccontacts.Bean.NewsItem2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//获取最新的新闻信息
final class NewsListCallBack extends RequestCallBack 
{
	
	final NewsFragmentManager manager;
	
	NewsListCallBack(NewsFragmentManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public final void onStart()
	{
		
	}
	
	@Override
	public final void onLoading(long total, long current, boolean isUploading) 
	{
		
	}

	@Override
	public final void onFailure(HttpException ex, String msg) 
	{
		manager.emptyTips.setText("获取数据失败，点击重试！");
		// Only a failed load-more (tag 2) touches the footer; resetting the tag to 1 lets the next
		// scroll to the footer retry.
		if((Integer)manager.listView.getTag() == 2)
		{
			manager.footerProgress.setVisibility(View.GONE);
       		manager.footerTips.setText("加载数据失败");
       		manager.listView.setTag(1);
		}
		manager.listView.onRefreshComplete();
	}

	@Override
	public final void onSuccess(ResponseInfo responseInfo) 
	{
		// The header is closed first so the refresh ends even if the parsing below throws.
		manager.listView.onRefreshComplete();
		try
		{
			String jsonString = (String)responseInfo.result;
			String channelId = manager.channelId;
			ArrayList items = new ArrayList();
			JSONObject object = new JSONObject(jsonString);
			// A reply without the channel id key gives null here, and the exception that follows
			// is routed to onFailure.
			JSONArray status = object.optJSONArray(channelId);
			for(int i = 0; i < status.length(); i++)
			{
				JSONObject newsItem = status.getJSONObject(i);
				String newsType = newsItem.optString("type");
				JSONArray typeExtra = newsItem.optJSONArray("extra");
				if(newsType.equals("5"))
				{
					if(newsType.equals("5"))
					{
						NewsItem2 newsItem2 = new NewsItem2();
						List contacts = new ArrayList<ContactHolder>();
						// Each extra element is one image; only the first element supplies text,
						// stored in ContactHolder fields with phone as the title and tag as the
						// image source.
						for(int j = 0; j < typeExtra.length(); j++)
						{
							ContactHolder contactHolder = new ContactHolder(newsItem2);
							JSONObject extra = typeExtra.getJSONObject(j);
							if(j == 0)
							{
								contactHolder.name = extra.optString("newsid");
								contactHolder.address = extra.optString("detail_url");
								contactHolder.phone = extra.optString("title");
								contactHolder.note = extra.optString("publish_time");
								contactHolder.email = extra.optString("headline");
							}
							contactHolder.tag = extra.optString("imgsrc");
							contacts.add(contactHolder);
						}
						newsItem2.contacts = contacts;
						newsItem2.type = 2;
						// The three-image row reads indices 0 to 2, so only groups of exactly
						// three are kept; an entry with two or four images is dropped.
						if(contacts.size() == 3)
						{
							items.add(newsItem2);
						}
					}
				}
				else
				{
					for(int k = 0; k < typeExtra.length(); k++)
					{
						JSONObject extra = typeExtra.optJSONObject(k);
						NewsItem2 newsItem2 = new NewsItem2();
						//新闻id
						newsItem2.newsId = extra.optString("newsid");
						//新闻详情页面的链接
						newsItem2.detailUrl = extra.optString("detail_url");
						//新闻标题
						newsItem2.title = extra.optString("title");
						//获取发布时间
						newsItem2.publishTime = extra.optString("publish_time");
						//获取新闻图片url
						String img = extra.optString("imgsrc");
						String headline = extra.optString("headline");
						String source = extra.optString("source");
						if(headline != null)
						{
							source = headline + "   " + source;
						}
						newsItem2.summary = source;
						// An empty imgsrc gives a text row (type 0); anything else gives a
						// one-image row (type 1).
						if(!img.equals(""))
						{
							newsItem2.imageUrl = img;
							newsItem2.type = 1;
						}
						else
						{
							newsItem2.type = 0;
						}
						items.add(newsItem2);
					}
				}
			}
			// A fresh load replaces the rows or shows the empty text; a load-more appends, or sets
			// tag 3 so no further requests start. pageNumber grows only when a page had items, so
			// an empty or failed page is asked for again.
			if(!manager.isLoadingMore)
			{ 
				if(items.size() > 0)
				{
					manager.pageNumber++;
					manager.adapter.replaceItems(items);
				}
				else
				{
					manager.emptyTips.setText("暂无数据");
				}
			}
			else
			{
				if(items.size() > 0)
				{
					manager.pageNumber++;
        			manager.adapter.appendItems(items);
        			manager.footerProgress.setVisibility(View.GONE);
        			manager.listView.setTag(1);
        		}
				else
				{
					manager.listView.setTag(3);
	        		manager.footerProgress.setVisibility(View.GONE);
	        		manager.footerTips.setText("没有更多数据");
				}
			}
			Thread.sleep(500);
		}
		catch(Exception ex)
		{
			onFailure(new HttpException(), ex.getMessage());
			ex.printStackTrace();
		}
	}
	
}
