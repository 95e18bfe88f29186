/*
 * Shows one multimedia message chosen by the intent's mMsgId extra. onCreate scans every row of
 * the MMS provider, sets the title from the matching row's subject, then calls loadMessage, which
 * reads that message's parts ordered by cid, turns image, audio and text parts into MediaItem
 * entries, builds a RecommendAdapter over them and posts message 0 to SmsPageHandler.
 * readPartBitmap and readPartText pull a part's raw content by part id, and playAudio streams an
 * audio part; list clicks and the back image are handled by separate listener classes.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.camera.PlanarYUVLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.beldaren.cmcccontacts.Adapter.MediaItem;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 短信详情
 */
public class SmsPage extends BaseThemeActivity {
    private final String tag="Tag.message";
    private ImageView topLeftImage;
    private TextView topNameText;
    public TextView contentText;
    RecommendAdapter adapter;
    ListView listView;
    Handler handler;
     String filesDir = null;
    /**
     * MediaItem list filled by loadMessage with one entry per part row and passed to
     * RecommendAdapter.
     */
    List items = new ArrayList();
    private final Uri mmsUri = Uri.parse("content://mms");
    private final Uri mmsPartUri = Uri.parse("content://mms/part");

	@Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smspage);
        
        topNameText= (TextView) findViewById(R.id.message_details_top_name);
        contentText= (TextView) findViewById(R.id.tv_textContent);
        filesDir = getApplicationContext().getFilesDir().getAbsolutePath();
        listView = (ListView) findViewById(R.id.sms_listView);
        topLeftImage = (ImageView) findViewById(R.id.message_details_top_left);
        listView.setOnItemClickListener(new SmsPageItemClickListener(this));
        topLeftImage.setOnClickListener(new SmsPageCloseClickListener(this));
        
        this.handler = new SmsPageHandler(this);
        // No projection, filter or sort order is given, so every column of every message row comes
        // back.
        Cursor c=getContentResolver().query(mmsUri, null, null, null, null);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
        int length=c.getCount();
        
        // With no MMS rows at all, no title is set and loadMessage is never called, so the list
        // stays empty.
        if(length > 0)
        {
            int[] cacheId = new int[length];
            int i = 0;
            // The extra defaults to 0 when absent and is narrowed to int to compare with the _id
            // column.
            long cId = getIntent().getLongExtra("mMsgId", 0);
            int id = (int) cId;
            
            while(c.moveToNext())
            {
            	 int _id=c.getInt(c.getColumnIndex("_id"));//邮件id
            	 cacheId[i] = _id;
            	 i++;
     	         // The provider's date is in seconds, so it is scaled by 1000 to milliseconds.
     	         Date date = new Date(c.getLong(c.getColumnIndex("date")) * 1000);//邮件时间
     	         String sub = c.getString(c.getColumnIndex("sub"));//邮件主题
     	        if (!"".equals(sub) && sub != null) {
     	            try {
     	                // The subject's characters are turned back into bytes as ISO-8859-1 and
     	                // decoded as UTF-8, which recovers text whose UTF-8 bytes were read as
     	                // single-byte characters.
     	                Log.e(tag, new String(sub.getBytes("iso-8859-1"), "UTF-8"));
     	                
     	            	// Only the row whose _id equals the requested id sets the title; other
     	            	// rows are just logged.
     	            	if(_id == id)
     	            		topNameText.setText("主题:"+new String(sub.getBytes("iso-8859-1"), "UTF-8"));
     	            	
     	            } catch (UnsupportedEncodingException e) {
     	                e.printStackTrace();
     	            }	
     	        }
     	         
            }
            
            if(cacheId.length > 0)
            {
            	for(int z = 0; z < cacheId.length; z++)
            		Log.e(tag, "这是第条"+z+"彩信");
            }
            
            // Runs even when no row matched the id, in which case the title keeps its layout text.
            loadMessage(id);
        }        
     }
    
    /**
     * Runs on the thread that calls it, the main thread from onCreate, and does every provider
     * query and file write synchronously.
     */
    private void loadMessage( int id)
    {
    	Cursor cursorAddress = null;
        Cursor cursor = null;
        try {
        	String selection = new String("msg_id=" + id);
            Uri uri = Uri.parse("content://mms/" + id + "/addr");
            cursorAddress = getContentResolver().query(uri, null, selection, null, null);
            String selectionPart = new String("mid=" + id);
            Log.e(tag, selectionPart + "==selectionPart");
            // Part rows are selected by the mid column and sorted by cid, so items keep that
            // order.
            cursor = getContentResolver().query(mmsPartUri, null, selectionPart, null, "cid");
            StringBuffer sb = new StringBuffer();
            Message msg = new Message();
            int partCount = 0;
            String bodyStr = "";
            String[] values = null;
            while (cursor.moveToNext()) {
                partCount++;
                MediaItem mediaItem = new MediaItem();
                mediaItem.setThumbnail(null);
                Bitmap b = null;
                String[] cols = cursor.getColumnNames();
                // values is sized once from the first row's columns and reused for every later
                // row, overwritten column by column.
                if (values == null) {
                    values = new String[cols.length];
                }
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    values[i] = cursor.getString(i);

                }

                // Column 3 is read as the part's content type and column 0 as its part id; with a
                // null projection these positions follow the provider's column order.
                if (values[3].equals("image/jpeg") || values[3].equals("image/bmp") || values[3].equals("application/oct-stream")
                        || values[3].equals("image/png") || values[3].equals("image/gif")) {
                    // 根据id，得到图片
                    b = readPartBitmap(values[0]);
                    mediaItem.setThumbnail(b);
                    String ext[] = values[3].split("/");
                    // For message 12's third part of type image/png, ext is {image, png} and the
                    // name is image123.png; partCount counts all part rows, not only images.
                    String imageName = ext[0] + id + partCount + "." + ext[1];
                    Log.e(tag,imageName);
                    
            			if(values[3].equals("application/oct-stream") && b != null)
            			{
            				// Any decode failure is caught and logged, so this scan never stops
            				// the part loop.
            				PlanarYUVLuminanceSource yuv2 = new PlanarYUVLuminanceSource(values[3].getBytes(), b.getWidth(), b.getHeight(), 30, 30, 30, 30);
            				BinaryBitmap bin2 = new BinaryBitmap(new HybridBinarizer(yuv2));
            				MultiFormatReader reader2 = new MultiFormatReader();
            				try {
            					Result rs2 = reader2.decode(bin2);
            					String str2 = "BarcodeFormat:" + rs2.getBarcodeFormat().toString() + "  text:" + rs2.getText();
            					
            					Log.e(tag,"=Scanning==" + str2);
            				} catch (Exception e) {
            					Log.e(tag,"===========Scanning==============");
            				}
            			}
            		
            			try {
            	            File file=null;
            	            File SDCARD = null;
            		        // When external storage is not mounted, SDCARD stays null and the
            		        // image is not saved.
            		        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            		        {
            		            SDCARD = Environment.getExternalStorageDirectory();
            		        }
            		        // The bitmap is written as PNG into an image folder under external
            		        // storage; a part whose bytes did not decode is never saved.
            		        if (SDCARD != null && b != null)
            		        {
            		        file = new File(SDCARD.toString() +  "/image", imageName);
                			FileOutputStream fos = new FileOutputStream(file);
                			if (b.compress(Bitmap.CompressFormat.PNG, 70, fos)) 
                			{
                			    Log.e(tag,"=save map ok==");
                				fos.flush();
                				fos.close();
                			}
            		        }
                		} catch (FileNotFoundException e) {
                			e.printStackTrace();
                		} catch (IOException e) {
                			e.printStackTrace();
                		}
                        
                    // setPath stores the literal kind string image here, and audio below, rather
                    // than a file location.
                    mediaItem.setId(values[0]);
                    mediaItem.setThumbnail(b);
                    mediaItem.setPath("image");

                } else if (values[3].equals("audio/amr")) {
                    ApplicationInfo info = this.getApplicationInfo();
                    Resources resources = this.getResources();
                    // The icon is looked up by name in this app's package at run time, so every
                    // audio part gets the same icon.
                    int resId = resources.getIdentifier("voip_speakon_press", "drawable", info.packageName);
                    b = BitmapFactory.decodeResource(this.getResources(), resId);
                    mediaItem.setId(values[0]);
                    mediaItem.setThumbnail(b);
                    mediaItem.setPath("audio");

                } else if (values[3].equals("text/plain")) {
                    // Non-empty inline text makes bodyStr the full part content read by part id;
                    // otherwise bodyStr is column 13 with the type appended, and bodyStr is only
                    // logged.
                    String text = cursor.getString(cursor.getColumnIndex("text"));
                    mediaItem.setTitle(text);
                    sb.append(text);
                    if (text != null && !text.equals("")) {

                        bodyStr = readPartText(values[0]);
                    } else {
                        bodyStr = values[13] + "text/plain";
                    }

                }

                // Every part row adds an item, so a part of any other type still appears, with no
                // id, title or thumbnail.
                items.add(mediaItem);

            }

            msg.what = 0;
            if (!"".equals(bodyStr)) {
                Log.e(tag, "=bodyStr==" + bodyStr);
            }

            // The adapter is assigned before message 0 is posted, so it already holds the complete
            // item list when the handler receives that message.
            adapter = new RecommendAdapter(SmsPage.this, SmsPage.this, items);
            handler.sendMessage(msg);

        } catch (RuntimeException e) {
            Log.e(tag, e.getMessage());

        } finally {
            if (cursorAddress != null) {
                cursorAddress.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // 播放彩信中的音频附件
    void playAudio(String id) {
        // Plays an audio part straight from its content URI; prepare blocks the calling thread
        // until the player is ready, and any failure is only printed.
        Uri partUri = Uri.parse("content://mms/part/" + id);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(this, partUri);
            player.prepare();
            player.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Reads a text part line by line as UTF-8 and joins the lines with no separator, so lines a
     * and b come back as ab; a null stream or read error returns whatever was read, possibly an
     * empty string.
     */
    private String readPartText(String id) {
        InputStream is = null;
        Uri partUri = Uri.parse("content://mms/part/" + id);
        StringBuilder sb = new StringBuilder();
        try {
            is = getContentResolver().openInputStream(partUri);
            if (is != null) {
                InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                BufferedReader reader = new BufferedReader(isr);
                String temp = reader.readLine();
                while (temp != null) {
                    sb.append(temp);
                    temp = reader.readLine();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            String err = "读取附件异常" + e.getMessage();

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    String err = "读取附件异常" + e.getMessage();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Copies the part's bytes into memory in 256-byte chunks until read returns -1, then decodes
     * them; returns null when decoding fails or an IOException occurs.
     */
    private Bitmap readPartBitmap(String id) {
        Bitmap bm = null;
        Uri partUri = Uri.parse("content://mms/part/" + id);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(partUri);
            byte[] buffer = new byte[256];
            int len = is.read(buffer);
            while (len >= 0) {
                baos.write(buffer, 0, len);
                len = is.read(buffer);
            }
            bm = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);

        } catch (IOException e) {
            Log.e(tag, "=读取图片异常k==");
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e(tag, "=读取图片异常k==" + e.getMessage());
                }
            }
        }
        return bm;
    }
}
