/*
 * Sends HTTP POST requests whose bodies are hand-built multipart/form-data, and downloads a zip
 * archive into a local buffer directory. Each post method opens its own HttpURLConnection with a
 * fresh random boundary and writes one text part per map entry. It can also stream file parts,
 * then ends the body with the closing boundary and reads the reply. Results come back as strings:
 * the response text on HTTP 200, and the literal "ERROR" on other status codes or on caught
 * exceptions, so callers test the string rather than catch. No state is shared between calls.
 */
package com.beldaren.cmcccontacts.App;

import com.beldaren.cmcccontacts.Activity.LCBackupContactsActivity;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

public final class HttpPoster {

	/**
	 * Posts the text fields and then one part per file. Every file part uses the form name "file"
	 * and the file's own name as filename; the keys of fileList are never written. The file parts,
	 * the closing boundary and the response are handled only when fileList is non-null. With a
	 * null fileList the fields are written and the method falls through to return "ERROR".
	 */
	public static String postMultipartWithFiles(final String url, Map fields, Map fileList) {
		 
	    URL url2 = null;
	    String recvData = "ERROR";
	    
	    try {
	        url2 = new URL(url);
	        // A random UUID boundary makes it unlikely that a field value or file byte sequence
	        // contains the delimiter, which would end a part early.
	        String BOUNDARY = UUID.randomUUID().toString(); //边界标识随机生成
	        String PREFIX = "--", LINE_END = "\r\n";
	        String CONTENT_TYPE = "multipart/form-data"; //内容类型
	        HttpURLConnection con = (HttpURLConnection) url2.openConnection();
	        con.setDoOutput(true);
	        con.setReadTimeout(6000);
	        con.setConnectTimeout(6000);
	        con.setUseCaches(false);
	        con.setRequestMethod("POST");
	        con.setRequestMethod("POST");
	        con.setRequestProperty("connection", "keep-alive");
	        con.setRequestProperty("Charset", "UTF-8");
	        // The server splits the body on the boundary named in this header, so it must equal
	        // the one written between parts.
	        con.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
	        con.connect();
	        
	        StringBuilder sb2 = new StringBuilder();
	        
	        Set<Entry<String, String>> set = fields.entrySet();
	        
	        // Each field becomes one part: "--" + boundary + CRLF, three header lines, a blank
	        // line, the raw value and CRLF. For a field user=abc and boundary B the part reads
	        // --B, the disposition line, the type and encoding lines, an empty line, then abc.
	        for (Entry<String, String> entry : set) {
	  
	            sb2.append(PREFIX);
	            sb2.append(BOUNDARY);
	            sb2.append(LINE_END);
	            
	            sb2.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
	            sb2.append("Content-Type: text/plain; charset=" + "UTF-8" + LINE_END);
	            sb2.append("Content-Transfer-Encoding: 8bit" + LINE_END);
	            sb2.append(LINE_END);
	            sb2.append(entry.getValue());
	            sb2.append(LINE_END);
	        }
	        
	        // All field parts go out in one write before any file part, so fields always precede
	        // files in the body.
	        DataOutputStream outStream = new DataOutputStream(con.getOutputStream());
	        outStream.write(sb2.toString().getBytes());//发送表单字段数据
	       
	        //发送文件数据
	        if (fileList != null) {
	        	
	            Set<Entry<String, File>> set2 = fileList.entrySet();
	            
	            for (Entry<String, File> file : set2) {
	                StringBuilder sb1 = new StringBuilder();
	                sb1.append("Content-Disposition: form-data; name=\"file\"; filename=\""+ file.getValue().getName() + "\"" + LINE_END);
	                sb1.append("Content-Type: application/octet-stream; charset=" + "UTF-8" + LINE_END);
	                sb1.append(LINE_END);
	                
	                // Each file part writes its own delimiter line ahead of its headers.
	                outStream.write((PREFIX + BOUNDARY + LINE_END + sb1.toString()).getBytes());
	                InputStream is = new FileInputStream(file.getValue());
	                byte[] buffer = new byte[1024];
	                
	                int len = 0;
	               
	                // Copies the file in 1 KB chunks, so a large file is never held whole in
	                // memory; read returns -1 at end of file.
	                while ((len = is.read(buffer)) != -1) {
	                    outStream.write(buffer, 0, len);
	                }
	                
	                is.close();
	                // This CRLF ends the file part before the next delimiter.
	                outStream.write(LINE_END.getBytes());
	            }

	            // The closing delimiter has "--" on both sides of the boundary, e.g. --B-- then
	            // CRLF, and tells the server that no more parts follow.
	            StringBuilder sb = new StringBuilder();
	            sb.append(PREFIX);
	            sb.append(BOUNDARY);
	            sb.append(PREFIX);
	            sb.append(LINE_END);
	            
	            outStream.write(sb.toString().getBytes());// 数据发送完成,写下结尾边界标识
	            outStream.flush();
	            
	            //得到响应码
	            int res = con.getResponseCode();
	            InputStream in = con.getInputStream();
	            
	            //解析返回的报文
	            if (res == 200) {
	            	// On 200 the body text is returned at once, before the stream and connection
	            	// below are closed.
	            	return ChatTextUtils.readStreamAsString(in, "utf-8");
	            }
	            
	            //恢复资源
	            outStream.close();
	            con.disconnect();
	        }
	       
	    } catch (MalformedURLException e1) {
	        e1.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    // Reached on a non-200 status, a null fileList or a caught exception, in each case still
	    // holding "ERROR".
	    return recvData;
	}
	
	/**
	 * 设置请求参数，并发起post请求
	 * 
	 * @param url
	 *          请求的url地址
	 * @param fields
	 *          所有字段键值对
	 * @return 远程主机的响应内容
	 */
	public static String postMultipart(final String url, Map fields) {
	
	    // Sends the same request as postMultipartWithFiles without file parts. The closing
	    // boundary follows the fields directly, so an empty fields map gives a body of just --B--
	    // and CRLF.
	    URL url2 = null;
	    String recvData = "ERROR";
	   
	    try {
	        url2 = new URL(url);
	        String BOUNDARY = UUID.randomUUID().toString(); //边界标识 随机生成
	        
	        String PREFIX = "--", LINE_END = "\r\n";
	        String CONTENT_TYPE = "multipart/form-data"; //内容类型
	        
	        HttpURLConnection con = (HttpURLConnection) url2.openConnection(); // 建立http链接

	        con.setDoOutput(true);
	        con.setReadTimeout(6000);
	        con.setConnectTimeout(6000);
	        con.setUseCaches(false);
	        con.setRequestMethod("POST");
	        con.setRequestProperty("connection", "keep-alive");
	        con.setRequestProperty("Charset", "UTF-8");
	        con.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="+ BOUNDARY);
	        con.connect();
	        
	        StringBuilder sb2 = new StringBuilder();
	        Set<Entry<String, String>> set = fields.entrySet();
	        
	        for (Entry<String, String> entry : set) {
	            sb2.append(PREFIX);
	            sb2.append(BOUNDARY);
	            sb2.append(LINE_END);
	            
	            sb2.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
	            sb2.append("Content-Type: text/plain; charset=" + "UTF-8" + LINE_END);
	            sb2.append("Content-Transfer-Encoding: 8bit" + LINE_END);
	            sb2.append(LINE_END);
	            sb2.append(entry.getValue());
	            sb2.append(LINE_END);
	        }
	        
	        DataOutputStream outStream = new DataOutputStream(con.getOutputStream());
	        outStream.write(sb2.toString().getBytes());// 发送表单字段数据
	       
	        StringBuilder sb = new StringBuilder();
	        sb.append(PREFIX);
	        sb.append(BOUNDARY);
	        sb.append(PREFIX);
	        sb.append(LINE_END);
	        
	        outStream.write(sb.toString().getBytes());// 数据发送完成，写下结尾边界标识
	        outStream.flush();
	        
	        int res = con.getResponseCode();
	        InputStream in = con.getInputStream();
	        
	        // Only status 200 counts as success; any other code leaves the "ERROR" marker.
	        if (res == 200) {
	        	recvData = ChatTextUtils.readStreamAsString(in, "utf-8");
	        } else {
	        	recvData = "ERROR";
	        }

	        // These closes run only on the normal path. If one throws after a 200 body was read,
	        // the catch leaves recvData as it is, and the body is still returned.
	        outStream.close();
	        con.disconnect();
	       
	    } catch (MalformedURLException e1) {
	        e1.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    
	    return recvData;
	    
	}
	

  /**
   * 设置请求参数，并发起post请求
   *
   * @param url
   *          请求的url地址
   * @param fields
   *          所有字段键值对
   * @return 远程主机的响应内容
   */
  public static String postMultipartQuiet(final String url, Map fields) {
      // Builds and sends the same request as postMultipart.
      URL url2 = null;
      String recvData = "ERROR";
      try {
          url2 = new URL(url);
          String BOUNDARY = UUID.randomUUID().toString();
          String PREFIX = "--", LINE_END = "\r\n";
          String CONTENT_TYPE = "multipart/form-data"; //内容类型
          HttpURLConnection con = (HttpURLConnection) url2.openConnection();// 建立http链接

          con.setDoOutput(true);
          con.setReadTimeout(6000);
          con.setConnectTimeout(6000);
          con.setUseCaches(false);
          con.setRequestMethod("POST");
          con.setRequestProperty("connection", "keep-alive");
          con.setRequestProperty("Charset", "UTF-8");
          con.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
          con.connect();

          StringBuilder sb2 = new StringBuilder();
          Set<Entry<String, String>> set = fields.entrySet();
          
          for (Entry<String, String> entry : set) {
      
              sb2.append(PREFIX);
              sb2.append(BOUNDARY);
              sb2.append(LINE_END);
      
              sb2.append("Content-Disposition: form-data; name=\""+ entry.getKey() + "\"" + LINE_END);
              sb2.append("Content-Type: text/plain; charset=" + "UTF-8" + LINE_END);
              sb2.append("Content-Transfer-Encoding: 8bit" + LINE_END);
              sb2.append(LINE_END);
              sb2.append(entry.getValue());
              sb2.append(LINE_END);
          }
	      
          DataOutputStream outStream = new DataOutputStream(con.getOutputStream());
          outStream.write(sb2.toString().getBytes());// 发送表单字段数据
          
          StringBuilder sb = new StringBuilder();
          sb.append(PREFIX);
          sb.append(BOUNDARY);
          sb.append(PREFIX);
          sb.append(LINE_END);
          
          outStream.write(sb.toString().getBytes());// 数据发送完成，写下结尾边界标识
          outStream.flush();
          
          int res = con.getResponseCode();
          InputStream in = con.getInputStream();
          
          if (res == 200) {
        	  recvData = ChatTextUtils.readStreamAsString(in, "utf-8");
          } else {
        	  recvData = "ERROR";
          }

          //恢复资源
          outStream.close();
          con.disconnect();
          
      } catch (MalformedURLException e1) {
          e1.printStackTrace();
      } catch (IOException e) {
          e.printStackTrace();
          // Unlike postMultipart, this reset means that an IOException from the closing calls
          // after a 200 body still yields "ERROR". A non-ERROR result therefore means no
          // IOException occurred.
          recvData = "ERROR";
      }
      
      return recvData;
  }
  
  /**
   * Saves the resource at url as down.zip in LCBackupContactsActivity.bufferPath, creating that
   * directory when missing. The path is joined without a separator, so bufferPath must end with
   * one. Any previous down.zip is deleted so the copy starts from an empty file. Returns true only
   * after the whole stream is copied and both streams are closed; an IOException gives false and
   * may leave a partial file.
   */
  public static boolean downloadZip(String url) {
      URL myURL;
      boolean boo = false;
      URLConnection conn = null;
      try {
          myURL = new URL(url);
          conn = myURL.openConnection();
          conn.getContentLength();
          InputStream is = conn.getInputStream();
          byte[] bs = new byte[1024]; // 1K的数据缓冲
          int len; // 读取到的数据长度
          // 输出的文件流
          OutputStream os;
          File file =new File(LCBackupContactsActivity.bufferPath);
          if(!file.exists())
         	file.mkdirs();
          File file2= new File(LCBackupContactsActivity.bufferPath+"down.zip");
          if(file2.exists()){
              file2.delete();
          }
          os = new FileOutputStream(LCBackupContactsActivity.bufferPath+"down.zip");
          // 开始读取
          while ((len = is.read(bs)) != -1) {
              os.write(bs, 0, len);
          }
          // 完毕，关闭所有链接
          os.close();
          is.close();
          boo = true;
      } catch (IOException e) {
          e.printStackTrace();
      }
      return boo;
  }
}
