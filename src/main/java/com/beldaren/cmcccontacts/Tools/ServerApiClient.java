/*
 * Posts JSON requests to fixed server base paths with the Apache HttpClient and returns the
 * response body as a string. postPubAccount, postPubAccountNew and postCustomMenu differ only in
 * their base path. Each builds a fresh client that follows the default proxy selector, and returns
 * the body on HTTP 200, "request failed" on another status, and "unknown error" when anything
 * throws. openUrlStream is a separate helper that hands back a raw response stream.
 */
package com.beldaren.cmcccontacts.Tools;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
* @Title: ServerApiClient.java
* @Package com.beldaren.cmcccontacts.Tools
* @Description: 向服务端请求数据
*/

public final class ServerApiClient {
	
	public static String postPubAccount(String url,String rdata)
	{  
		// Every exception is swallowed without logging, so a connection failure or a bad URL also
		// returns "unknown error".
		String ret="unknown error";
		try{
			HttpParams ps=new BasicHttpParams();
			
			ps.setParameter("charset","UTF-8");
			DefaultHttpClient client=new DefaultHttpClient(ps);	
			client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), null));
			// The final URL is base path + url + rdata, so rdata appears both in the URL and as
			// the body; with url "list?id=" and rdata "7" the path ends in list?id=7, and a null
			// rdata adds the text null.
			url="http://203.0.113.10:8181/pubaccount/app/"+url+rdata;
			HttpPost method=new HttpPost(url);
			method.addHeader("Authorization","AUTH_TOKEN_PLACEHOLDER");
			method.addHeader("Content-Type", "application/json");
			method.addHeader("User-Agent", "imgfornote");
			// Both branches send the same POST; the only difference is an empty entity when rdata
			// is null or empty.
			if(rdata!=null && !rdata.equals(""))
			{
				method.setEntity(new StringEntity(rdata.toString(),"UTF-8"));
				HttpResponse response=client.execute(method);
				if(response.getStatusLine().getStatusCode()==200)
				{
					String str=EntityUtils.toString(response.getEntity());
					ret=str;
				} else ret="request failed";				
			}
			else
			{
				method.setEntity(new StringEntity("","UTF-8"));
				HttpResponse response=client.execute(method);
				if(response.getStatusLine().getStatusCode()==200)
				{
					String str=EntityUtils.toString(response.getEntity());
					ret=str;
				} else ret="request failed";				
			}
		}
		catch (Exception e) {
			
		}
		
		return ret;
	}  
	public static String postPubAccountNew(String url,String rdata)
	{  
		String ret="unknown error";
		try{
			HttpParams ps=new BasicHttpParams();
			
			ps.setParameter("charset","UTF-8");
			DefaultHttpClient client=new DefaultHttpClient(ps);	
			client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), null));
			// Same flow as postPubAccount, under the appnew base path.
			url="http://203.0.113.10:8181/pubaccount/appnew/"+url+rdata;
			HttpPost method=new HttpPost(url);
			method.addHeader("Authorization","AUTH_TOKEN_PLACEHOLDER");
			method.addHeader("Content-Type", "application/json");
			method.addHeader("User-Agent", "imgfornote");
			if(rdata!=null && !rdata.equals(""))
			{
				method.setEntity(new StringEntity(rdata.toString(),"UTF-8"));
				HttpResponse response=client.execute(method);
				if(response.getStatusLine().getStatusCode()==200)
				{
					String str=EntityUtils.toString(response.getEntity());
					ret=str;
				} else ret="request failed";				
			}
			else
			{
				method.setEntity(new StringEntity("","UTF-8"));
				HttpResponse response=client.execute(method);
				if(response.getStatusLine().getStatusCode()==200)
				{
					String str=EntityUtils.toString(response.getEntity());
					ret=str;
				} else ret="request failed";				
			}
		}
		catch (Exception e) {
			
		}
		
		return ret;
	} 
	
	public static String postCustomMenu(String url,String rdata)
	{  
		String ret="unknown error";
		try{
			HttpParams ps=new BasicHttpParams();
			
			ps.setParameter("charset","UTF-8");
			DefaultHttpClient client=new DefaultHttpClient(ps);	
			client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), null));
			// Same flow again, under the custom menu base path.
			url="http://192.168.1.47:8080/JthbNewsEXInterface/CustomMenuController/"+url+rdata;
			HttpPost method=new HttpPost(url);
			method.addHeader("Authorization","AUTH_TOKEN_PLACEHOLDER");
			method.addHeader("Content-Type", "application/json");
			method.addHeader("User-Agent", "imgfornote");
			if(rdata!=null && !rdata.equals(""))
			{
				method.setEntity(new StringEntity(rdata.toString(),"UTF-8"));
				HttpResponse response=client.execute(method);
				if(response.getStatusLine().getStatusCode()==200)
				{
					String str=EntityUtils.toString(response.getEntity());
					ret=str;
				} else ret="request failed";				
			}
			else
			{
				method.setEntity(new StringEntity("","UTF-8"));
				HttpResponse response=client.execute(method);
				if(response.getStatusLine().getStatusCode()==200)
				{
					String str=EntityUtils.toString(response.getEntity());
					ret=str;
				} else ret="request failed";				
			}
		}
		catch (Exception e) {
			
		}
		
		return ret;
	} 

	/**
	 * Returns the connection's input stream, or null if opening the URL or the connection throws;
	 * the caller owns the stream and must close it, and the connection is not disconnected here.
	 */
	public static InputStream openUrlStream(String urlString){
		InputStream is = null;
		try {	
			URL url = new URL(urlString);		
			HttpURLConnection huc = (HttpURLConnection)url.openConnection();
		    is = huc.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}
}
