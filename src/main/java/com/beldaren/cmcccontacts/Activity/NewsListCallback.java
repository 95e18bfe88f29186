/*
 * Handles the news category request for LCInnerNewsUI. onStart shows the loading view and hides
 * refresh. onSuccess parses the response twice: first as a JSON status, then as XML whose first
 * json element holds the category JSON. The category JSON becomes ItemGroup lists shown through
 * showCategories. A non-success status goes to the server-code handler and closes the screen. Any
 * exception is routed to onFailure, which stops loading and shows the refresh button.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.Bean.ItemGroup;
import com.beldaren.cmcccontacts.Bean.KeyValuePair;
import com.beldaren.cmcccontacts.parser.ResponseParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class NewsListCallback extends RequestCallBack<Object> {
	
	final LCInnerNewsUI newsUi;
	
	NewsListCallback(LCInnerNewsUI activity) {
		newsUi = activity;
	}
	
	/**
	 * Also called directly from onSuccess's catch block. That is why it repeats the loading
	 * cleanup before showing refresh.
	 */
	@Override
	public final void onFailure(HttpException arg0, String arg1) {
		newsUi.loadingView.setVisibility(View.GONE);
		newsUi.loadingAnimation.stop();
		newsUi.refreshButton.setVisibility(View.VISIBLE);
	}

	/*
	 * 返回的是XML，其中<json>节点的内容为新闻分类的Json
	 */
	@Override
	public final void onSuccess(ResponseInfo<Object> arg0) {
		newsUi.loadingView.setVisibility(View.GONE);
		newsUi.loadingAnimation.stop();
		
		try {
			// If "gets" or "emsg" is missing, getString throws JSONException. The catch below then
			// turns that into a failure.
			JSONObject result = ResponseParser.parseJsonBody((String)arg0.result);
			String gets = result.getString("gets");
			String emsg = result.getString("emsg");
			
			// This check is case-sensitive, while the inner category check ignores case.
			if (gets.equals("success")) {
				String resultValue = (String)arg0.result;
				ArrayList<ItemGroup> categories = new ArrayList<ItemGroup>();
				
				ByteArrayInputStream inputStream;
				DocumentBuilderFactory factory;
				DocumentBuilder builder;
				Document document;
				NodeList jsonNodes;
				
				// getBytes() uses the platform default charset to turn the text into bytes for the
				// XML parser.
				inputStream = new ByteArrayInputStream(resultValue.getBytes());
				factory = DocumentBuilderFactory.newInstance();
				// 禁止DTD，防止返回内容引用外部实体
				try {
					// If the parser does not support this feature, setFeature throws. The
					// exception is ignored and parsing continues with default settings.
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException ignored) {
				}
				builder = factory.newDocumentBuilder();
				document = builder.parse(inputStream);
				jsonNodes = document.getElementsByTagName("json");
				String nodeText = "";
				
				// Only the first json element is used. With none, nodeText stays "" and no
				// categories are built.
				if (jsonNodes != null && jsonNodes.getLength() > 0) {
					Element nodeElement = (Element)jsonNodes.item(0);
					// An empty json element has no first child. The resulting exception ends in
					// onFailure.
					nodeText = nodeElement.getFirstChild().getNodeValue();
				}

				// The nested JSON has its own "gets" status and a "classlists" array. Each class
				// has uid, uname and a "clist" of cid/cname entries.
				if (!TextUtils.isEmpty(nodeText)) {
					JSONObject catListJson = new JSONObject(nodeText);
					String categoryGets = catListJson.getString("gets");
					
					if (categoryGets.equalsIgnoreCase("success")) {
						JSONArray classlists = catListJson.getJSONArray("classlists");
						for (int i = 0; i < classlists.length(); i++) {
							JSONObject classJson = classlists.getJSONObject(i);
							ItemGroup itemGroup = new ItemGroup();
							// The numeric uid is stored as a string, e.g. 12 becomes "12". The cid
							// keys below are stored the same way.
							itemGroup.name = String.valueOf(classJson.getInt("uid"));
							itemGroup.description = classJson.getString("uname");
							JSONArray itemArray = classJson.getJSONArray("clist");
							ArrayList<KeyValuePair> items = new ArrayList<KeyValuePair>();
							for (int j = 0; j < itemArray.length(); j++) {
								JSONObject itemJson = itemArray.getJSONObject(j);
								KeyValuePair kvp = new KeyValuePair();
								kvp.key = String.valueOf(itemJson.getInt("cid"));
								kvp.value = itemJson.getString("cname");
								items.add(kvp);
							}
							itemGroup.items = items;
							categories.add(itemGroup);
						}
					}
				}
				// An empty list leaves the screen without categories and without the refresh
				// button, since onFailure is not called.
				if (categories.size() > 0) {
					LCInnerNewsUI.showCategories(newsUi, categories);
				}
			} else {
				// The status and message are joined as "gets:emsg" before being passed on.
				AppDataManager.handleServerCode(gets + ":" + emsg);
				newsUi.finish();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// The exception's message is passed as the failure text, and a new HttpException
			// stands in for the failure cause.
			onFailure(new HttpException(), ex.getMessage());
		}
	}

	@Override
	public final void onStart() {
		// Refresh is hidden while loading. Both the success path and the failure path hide the
		// loading view again.
		newsUi.loadingView.setVisibility(View.VISIBLE);
		newsUi.loadingAnimation.start();
		newsUi.refreshButton.setVisibility(View.GONE);
	}

	@Override
	public final void onLoading(long arg0, long arg1, boolean arg2) {
	}
}
