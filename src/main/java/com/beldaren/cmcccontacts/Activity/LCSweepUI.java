/*
 * Scans QR codes through the camera preview and routes the decoded text to other screens. Camera
 * opening waits for a preview surface: onResume opens it at once if the surface already exists,
 * otherwise surfaceCreated does, and onPause stops the capture handler and closes the driver.
 * handleDecode gives a beep and vibration, then sorts the text: http links open a web view, except
 * encrypted service links, which are decrypted to JSON and looked up in the local PublicInfo table
 * before a detail screen opens; VCARD and MECARD texts are turned into JSON; anything else is
 * passed on as plain text. The accessors expose the viewfinder and handler to code that holds this
 * activity.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.ContactDetail;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.DialogUtils;
import com.beldaren.cmcccontacts.Tools.ScreenMetrics;
import com.beldaren.cmcccontacts.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LCSweepUI  extends BaseThemeActivity implements  SurfaceHolder.Callback
{
	private TextView titleText;
	 ProgressDialog progressDialog;
	//handler for the camera
	private com.beldaren.cmcccontacts.decoding.CaptureHandler captureHandler;//扫描结果处理
    private ViewfinderView viewfinder;//扫描取景框
    /**
     * Keeps the camera from being opened twice; set in surfaceCreated and cleared in
     * surfaceDestroyed.
     */
    private boolean hasSurface;//标志位，如果已经有了SurfaceHolder
    /**
     * Reset to null on each resume and passed as is to the capture handler.
     */
    private Vector decodeFormats;//解码格式
    private String characterSet;//解码字符集

    //活动监视器
    private com.beldaren.cmcccontacts.decoding.InactivityTimer inactivityTimer;

    //提示音
    private MediaPlayer beepPlayer;
    //是否自动播放提示音
    private boolean playBeep;
    //是否可以震动
    private boolean vibrateOnScan;

    /**
     * Full display width in pixels, passed to the login dialog.
     */
    private int screenWidth8 = 0;
    
    private static final float BEEP_VOLUME = 0.10f;
    
    /**
     * Opened for each service-code scan and closed after the query.
     */
    private android.a.a.PublicDatabaseHelper dbHelper;
    private ContactDetail publicInfo;
    
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sweep_ui);
		
		//初始化摄像头管理器
        com.beldaren.cmcccontacts.camera.CameraManager.init(getApplication());
        ScreenMetrics.initMetrics(this);
        DisplayMetrics dm = new DisplayMetrics();;
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth8 = dm.widthPixels;
        
        viewfinder = (ViewfinderView) findViewById(R.id.viewfinder_view);
        
        //监听取消按钮
        Button leftTitleButton = (Button)findViewById(R.id.iphone_header_left_button);
        leftTitleButton.setOnClickListener(new SweepUiCloseListener(this));
        
        hasSurface = false;
        inactivityTimer = new com.beldaren.cmcccontacts.decoding.InactivityTimer(this);
        titleText = (TextView) findViewById(R.id.iphone_header_title);
        titleText.setText("二维码扫描");
        View rightBtn = findViewById(R.id.iphone_header_right_button);
        rightBtn.setVisibility(View.GONE);
        
        
	}
	
	@Override
	protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        //已有Surface则直接初始化摄像头，否则等待SurfaceHolder.Callback
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            // Push buffers were the surface type camera previews needed on older Android versions.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            
        }
        
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep plays only in normal ringer mode; silent and vibrate modes suppress it. This is
        // checked on every resume, while the player is built only once.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        if (playBeep && beepPlayer == null) {
            // Play the beep on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepListener);

            // The raw resource descriptor is closed once its range has been handed to the player.
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                beepPlayer.prepare();
            } catch (IOException e) {
                // If loading fails, the player is dropped so handleDecode skips the beep.
                beepPlayer = null;
            }
        }

        vibrateOnScan = true;
    }
	
	@Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped before the driver closes and set to null so initCamera builds a
        // new one on the next resume.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        com.beldaren.cmcccontacts.camera.CameraManager.get().closeDriver();
    }
	
	@Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }
	
	 public final void handleDecode(Result rawResult) {
	        // Each decode counts as activity for the inactivity timer.
	        inactivityTimer.onActivity();
	        if (playBeep && beepPlayer != null) {
	            beepPlayer.start();
	        }
	        if (vibrateOnScan) {
	            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	            // Vibrates for 200 ms.
	            vibrator.vibrate(200L);
	        }
	        
	        String str = rawResult.getText();
	       
	        // 处理扫描内容
	        if (str.equals("")) {
	            Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
	        }
	        else {
	        	if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
	        	String type = String.valueOf(str.startsWith("BEGIN:VCARD222"));
	        	Intent intent;
	        	
	        	if(str.startsWith("http"))
	        	{
	        		if(str.indexOf("http://www.codes.example/qr.tcf?p=")!=-1){//判断是否为公众服务号
	        			 
	        			// Takes the text after the first '?' plus two more characters, i.e. the
	        			// value after "?p=", and decrypts it; a failure leaves descStr null.
	        			String s=str.substring((str.indexOf("?")+3));
	        			String descStr = null;
	        			try {
							descStr = DesCrypto.decrypt(s);
						} catch (Exception e2) {
							e2.printStackTrace();
							
						}
	        			// Text that does not decrypt is treated as an ordinary web page.
	        			if(descStr==null){//正常的http，进入web显示页面
	        				intent = new Intent(LCSweepUI.this,LCSweepVCardUI.class);
							intent.putExtra("jsonStr", str);
							intent.putExtra("type", "html");
							startActivity(intent);
							LCSweepUI.this.finish();
	        				
	        			}else{//是公众服务号
	        				
	        				// Service codes need the CheckLoginParams setting to equal loginok;
	        				// otherwise only the login dialog is shown.
	        				if(!Settings.getSetting("CheckLoginParams").equals("loginok")){
	        					
	        					//未登陆
	        					
	        					DialogUtils.showLoginDialog(LCSweepUI.this, screenWidth8);
	        					
	        				}else{
	        					
	        				    String status = null;
		        				try {
									JSONObject descJson = new JSONObject(descStr);
									// Type "1" opens a service account; "2" and any other value do
									// nothing.
									String Type = descJson.getString("Type");
									if (Type.equals("1")) {//公众号

										// The data field is itself a JSON string, parsed again;
										// its "w" value is the account id.
										JSONObject data = new JSONObject(descJson.getString("data"));
										String publicInfoID = data.getString("w");
										
										String[] columns = { "title", "ico","createdate", "status","id_string","lastNewsId","isNewMessage"};
						                
										dbHelper = new android.a.a.PublicDatabaseHelper( this);// 打开数据库
						        	
						        		// The id is quoted with sqlEscapeString before being put
						        		// into the where clause.
						        		Cursor cursor = dbHelper.query("PublicInfo", columns, "id_string="+DatabaseUtils.sqlEscapeString(publicInfoID),(String[]) null);
						        		
						               
						                // If several rows match, the last one wins; if none match,
						                // status stays null and publicInfo keeps whatever an
						                // earlier scan left (null at first).
						                while (cursor.moveToNext()) {
						                	
						                	publicInfo = new ContactDetail();
						                	
						                	// id_string, ico and status are carried in the name,
						                	// email and address fields of ContactDetail.
						                	publicInfo.setName(cursor.getString(cursor.getColumnIndex("id_string")));
						                
						                	
						                	publicInfo.setEmail(cursor.getString(cursor.getColumnIndex("ico")));
						                	publicInfo.setAddress(cursor.getString(cursor.getColumnIndex("status")));
						                	
						                	
						                	status = cursor.getString(cursor.getColumnIndex("status"));
						                }
						             
						                dbHelper.close();
						        		
										intent = new Intent(LCSweepUI.this, LCPublicDetailedUI.class);
										intent.putExtra("id", publicInfoID);
						        		intent.putExtra("state", status);
						        		intent.putExtra("item", publicInfo);
										// Unlike the other branches, this one leaves the scanner
										// open.
										startActivity(intent);
						        		
									}else if(Type.equals("2")){
										
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
		        				
		        				
	        					
	        				}
	        			}
	        			
	        		}else {
	        			intent = new Intent(LCSweepUI.this,LCSweepVCardUI.class);
						intent.putExtra("jsonStr", str);
						intent.putExtra("type", "html");
						startActivity(intent);
						LCSweepUI.this.finish();
					}
					
				}else if(str.startsWith("BEGIN:VCARD")){
					// Splits on newlines. A line with no ':' is skipped.
					String [] vcard = str.split("\\\n");
	        		JSONObject json=new JSONObject();
					intent = new Intent(this,LCSweepVCardUI.class);
	        		try {
						for(String string : vcard){
							// Only the text around the first colon is kept, so "TEL;TYPE=CELL:123"
							// becomes key TEL;TYPE=CELL, and a later line with the same key
							// overwrites an earlier one.
							String [] temp = string.split(":");
							if (temp.length < 2) {
								continue;
							}
							json.put(temp[0], temp[1]);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					intent.putExtra("jsonStr", json.toString());
					intent.putExtra("type", "VCARD");
					
					startActivity(intent);
					LCSweepUI.this.finish();
	        		
	        	}else if(str.startsWith("MECARD")){
	        		// Skips the seven characters of "MECARD:" and splits the rest into fields on
	        		// ';'.
	        		String c = str.substring(7,str.length());
	        		String [] MECARD = c.split(";");
	        		JSONObject json=new JSONObject();
	        		JSONArray TEL = new JSONArray(); 
					intent = new Intent(this,LCSweepVCardUI.class);
					int TELNum =0;
	        		try {
						for(String string : MECARD){
							String [] temp = string.split(":");
							if (temp.length < 2) {
								continue;
							}
							// TEL values collect in order in an array, while other keys overwrite:
							// "MECARD:N:A;TEL:1;TEL:2;;" gives N "A" and TEL ["1","2"].
							if(!temp[0].equals("TEL")){
								
								json.put(temp[0], temp[1]);
								
							}else{
								TEL.put(TELNum, temp[1]);
								TELNum++;
							}
						}
						json.put("TEL", TEL);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					intent.putExtra("jsonStr", json.toString());
					intent.putExtra("type", "MECARD");
					
					startActivity(intent);
					LCSweepUI.this.finish();
	        		
	        	}else{
	        		// Any other text is passed on unchanged as plain text.
	        		intent = new Intent(this,LCSweepVCardUI.class);
					intent.putExtra("jsonStr", str);
					intent.putExtra("type", "txt");
					startActivity(intent);
					LCSweepUI.this.finish();
	        	}
	        }
	    }
	
	 
	 
	private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If opening fails, the method returns without a handler, so no decoding starts until
            // the next successful open.
            com.beldaren.cmcccontacts.camera.CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // A handler already running is kept, so a second open does not start another.
        if (captureHandler == null) {
            captureHandler = new com.beldaren.cmcccontacts.decoding.CaptureHandler(this, decodeFormats,
                    characterSet);
        }
    }

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Only the first creation opens the camera; the flag also tells onResume the surface is
		// ready.
		if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		   // Clearing the flag makes the next onResume wait for surfaceCreated again.
		   hasSurface = false;
	}

	/**
	 * Give code holding this activity access to the viewfinder and capture handler; the handler is
	 * null while the camera is closed.
	 */
	public final ViewfinderView getViewfinderView() {
        return viewfinder;
    }

    public final Handler getHandler() {
        return captureHandler;
    }

    public final void drawViewfinder() {
        viewfinder.drawViewfinder();
    }
    
    /**
     * Listener for the end of beep playback.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new PlaybackCompletionListener(this);
	
}
