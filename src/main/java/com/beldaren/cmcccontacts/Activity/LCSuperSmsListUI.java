/*
 * Shows the group SMS send list in two sections, both restored from the "base64" SharedPreferences
 * file. Each stored value is a Java-serialized List encoded as Base64 text. The top section
 * (rootLayout) gets one row with a start button when a non-empty list is stored under "oAuth_1".
 * The bottom section (rootLayout2) lists stored finished entries as rows with a full progress bar.
 * Static helpers take the activity as a parameter so listener and receiver classes can save lists,
 * send a message and redraw the finished list.
 */
package com.beldaren.cmcccontacts.Activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Bean.SendRecipient;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.friend.util.NoScrollListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

@SuppressLint("HandlerLeak")
public class LCSuperSmsListUI extends BaseThemeActivity {

    NoScrollListView listView;
    private Button rightButton;
    private TextView titleView;
    private Button leftButton;
    String smsBody;
    String sendText;
    String pendingText;
    private LayoutInflater inflater;
    private LinearLayout rootLayout;
    private LinearLayout rootLayout2;
    private RelativeLayout emptyLayout1;
    RelativeLayout emptyLayout2;
    List sendItems = new ArrayList();
    private ProgressBar downloadProgress;
    private TextView percentView;
    private ImageView appIcon;
    private Button downButton;
    
     /**
      * Reads "phoneNumber" and "status" from the message bundle. Boolean.valueOf yields true only
      * for the text "true" in any letter case, and for that case it looks up the row in
      * rootLayout2 whose tag equals the number.
      */
     Handler sentHandler=new Handler(){
 		@Override
 		public void handleMessage(Message msg) {
 			super.handleMessage(msg);
 			Bundle data = msg.getData();
 			if(data!=null){
 				String phoneNumber = data.getString("phoneNumber");
 				String _status = data.getString("status");
 				
 				boolean status = Boolean.valueOf(_status);
 				TextView textView=null;
 				if(status){
 					textView = (TextView)rootLayout2.findViewWithTag(phoneNumber);
 				}

 			}
 		}
 	};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_lcsupersms_list_ui);
        
        inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);;
        
        rootLayout = (LinearLayout)findViewById(R.id.root);
        rootLayout2 = (LinearLayout)findViewById(R.id.root2);
        
        emptyLayout1 = (RelativeLayout)findViewById(R.id.activity_appstoredownlist_empty1);
        emptyLayout2 = (RelativeLayout)findViewById(R.id.activity_appstoredownlist_empty2);
        
        listView = (NoScrollListView)findViewById(R.id.lv_item_listView);
        
        
        rightButton = (Button)findViewById(R.id.iphone_header_right_button);
        titleView = (TextView)findViewById(R.id.iphone_header_title);
        leftButton = (Button)findViewById(R.id.iphone_header_left_button);
        
        rightButton.setText("新建群发");
        titleView.setText("发送列表");
        
        leftButton.setOnClickListener(new SmsListBackListener(this));
        
        rightButton.setOnClickListener(new SmsListGroupSendListener(this));
        
        // Returns null when nothing is stored or the stored data cannot be read back. In that case
        // the top section shows only emptyLayout1.
        sendItems = loadSendList();
        
        if(sendItems != null && sendItems.size()>0){
            
        	final List _item = sendItems;
            
        	LayoutInflater _inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            final View view = _inflater.inflate(R.layout.supersms_sendlist_item, null);
            
            downloadProgress = (ProgressBar)view.findViewById(R.id.appstore_downlist_progerssbar);
            percentView = (TextView)view.findViewById(R.id.appstore_downlist_tvpercent);
            appIcon = (ImageView)view.findViewById(R.id.appstore_apps_ivicon);
            downButton = (Button)view.findViewById(R.id.appstore_apps_btdown);
           
            
            try {
                 // The controller receives the button, progress bar, percent text and the loaded
                 // list, so it drives the sending progress shown in this single row.
                 downButton.setOnClickListener(new SmsSendProgressController(this, downButton, downloadProgress, percentView, _item));
                 rootLayout.addView(view);
            } catch (Exception e) {
                 e.printStackTrace();
            }
            
            emptyLayout1.setVisibility(View.GONE);
            
        } else {
             emptyLayout1.setVisibility(View.VISIBLE);
        }
        
        // The "sms_body" extra is only stored here.
        smsBody = getIntent().getStringExtra("sms_body");
        
        List lst = loadFinishedPersons();
        // emptyLayout2 is hidden only when a non-empty finished list exists; otherwise it keeps
        // the visibility set by the layout.
        if(lst!=null && lst.size()>0){
        	 showSendList(lst, 1);
        	 emptyLayout2.setVisibility(View.GONE);
        }
    }
    
    /**
     * Entry point for other classes, passing flag 2, which also switches the top section to its
     * empty state.
     */
    static void showFinishedList(LCSuperSmsListUI ui, List list) {
        ui.showSendList(list, 2);
    }
    
    final void showSendList(List _listSend, int emptyFlag) {
        
    	// With flag 2, the top row's widgets must already exist. They are assigned in onCreate
    	// only when a pending list was loaded.
    	if (emptyFlag == 2) {
            emptyLayout1.setVisibility(View.VISIBLE);
            
            downloadProgress.setVisibility(View.GONE);
            percentView.setVisibility(View.GONE);
            appIcon.setVisibility(View.GONE);
            downButton.setVisibility(View.GONE);
        }
        
        // The bottom section is rebuilt from scratch on every call.
        rootLayout2.removeAllViews();
        
        List list = _listSend;
        
        String result = "list = "+list.size();
        
        // drop duplicate entries, keeping the first occurrence
        List lst = new ArrayList();
        // Removes repeats through the iterator, which changes the caller's list itself. Example:
        // [a, b, a, c] becomes [a, b, c]. Each element must be a String, or the cast throws
        // ClassCastException.
        for(Iterator ite = list.iterator();ite.hasNext();){
        	String obj = (String) ite.next();
        	if(lst.contains(obj)){
        		ite.remove();
        	}else{
        		lst.add(obj);
        	}
        }
        
        for(String obj : (List<String>) _listSend){
        	System.out.println(obj);
        }
        
        String hh = "list = "+list.size();
        
        
        for (int i = 0; i < _listSend.size(); i++) {
             
             String _item = (String)_listSend.get(i);
             
             LayoutInflater _inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             
             final View view = _inflater.inflate(R.layout.supersms_sendlist_item, null);
             
             new ProgressBar(this.getBaseContext());
             new TextView(this.getBaseContext());
             new ImageView(this.getBaseContext());
             
             ProgressBar itemProgress = (ProgressBar)view.findViewById(R.id.appstore_downlist_progerssbar);
             TextView itemText = (TextView)view.findViewById(R.id.appstore_downlist_tvpercent);
             view.findViewById(R.id.appstore_apps_ivicon);
             // The row text is the entry string itself, and the start button is hidden because
             // finished rows need no action.
             itemText.setText(_item);
             
             ((Button)view.findViewById(R.id.appstore_apps_btdown)).setVisibility(View.GONE);
             
             
             // Max and progress are both 100, so every finished row shows a full bar.
             itemProgress.setMax(100);
             itemProgress.setProgress(100);
             
             try {
                  rootLayout2.addView(view);
             } catch (Exception e) {
                  e.printStackTrace();
             }
        }
    }
    
    /**
     * Serializes the whole list, so its elements must be Serializable. An IOException is
     * swallowed, which leaves the earlier stored value in place. commit writes synchronously.
     */
    static void saveSendList(LCSuperSmsListUI ui, List list) {
        SharedPreferences sharedPreferences = ui.getSharedPreferences("base64", Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
             new ObjectOutputStream(baos).writeObject(list);
             String encoded = new String(Base64.encodeBase64(baos.toByteArray()));
             SharedPreferences.Editor editor = sharedPreferences.edit();
             editor.putString("oAuth_1", encoded);
             editor.commit();
        } catch (IOException e) {
        }
    }
    
    private List loadSendList() {
    	
        // A missing key gives an empty string. Decoding and stream errors are caught and reported,
        // and the method falls through to return null.
        String stringFilePath = getSharedPreferences("base64", Context.MODE_PRIVATE).getString("oAuth_1", "");
        byte[] data = Base64.decodeBase64(stringFilePath.getBytes());   
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ObjectInputStream bis;
        try {
             bis = new ObjectInputStream(bais);
             try {
                  return (List)bis.readObject();
             } catch (ClassNotFoundException e) {
                  e.printStackTrace();
             }
        } catch (StreamCorruptedException e) {
             e.printStackTrace();
        } catch (IOException e) {
             e.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Builds sent and delivered PendingIntents with fixed actions, request code 0 and flags 0. It
     * registers a fresh pair of receivers on every call, and only the sent-status receiver gets
     * the handler. The message goes out as one text to target.getNumber(), with a null
     * service-center address.
     */
    static void sendSms(LCSuperSmsListUI ui, SendRecipient target, String message, Handler handler) {
        PendingIntent sentIntent = PendingIntent.getBroadcast(ui, 0, new Intent("SMS_SENT"), 0);
        PendingIntent deliveredIntent = PendingIntent.getBroadcast(ui, 0, new Intent("SMS_DELIVERED"), 0);
        ui.registerReceiver(new SmsSendStatusReceiver(ui, handler), new IntentFilter("SMS_SENT"));
        ui.registerReceiver(new SmsDeliveryReceiver(ui), new IntentFilter("SMS_DELIVERED"));
        SmsManager.getDefault().sendTextMessage(target.getNumber(), null, message, sentIntent, deliveredIntent);
    }
    
    /**
     * Same storage format as saveSendList, but under the "FinishPerson" key, which
     * loadFinishedPersons reads.
     */
    static void saveFinishedPersons(LCSuperSmsListUI ui, List list) {
        SharedPreferences sharedPreferences = ui.getSharedPreferences("base64", Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
             new ObjectOutputStream(baos).writeObject(list);
             String encoded = new String(Base64.encodeBase64(baos.toByteArray()));
             SharedPreferences.Editor editor = sharedPreferences.edit();
             editor.putString("FinishPerson", encoded);
             editor.commit();
        } catch (IOException e) {
        }
    }
    
    /**
     * Mirrors loadSendList for the "FinishPerson" key. It returns null when the key is missing or
     * the data cannot be deserialized.
     */
    final List loadFinishedPersons() {
        
    	String stringFilePath = getSharedPreferences("base64", Context.MODE_PRIVATE).getString("FinishPerson", "");
        byte[] data = Base64.decodeBase64(stringFilePath.getBytes());   
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ObjectInputStream bis;
        try {
             bis = new ObjectInputStream(bais);
             try {
                  return (List)bis.readObject();
             } catch (ClassNotFoundException e) {
                  e.printStackTrace();
             }
        } catch (StreamCorruptedException e) {
             e.printStackTrace();
        } catch (IOException e) {
             e.printStackTrace();
        }
        
        return null;
    }
}
