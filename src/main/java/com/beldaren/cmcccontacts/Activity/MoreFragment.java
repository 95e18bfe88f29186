/*
 * Builds the More tab: a header block with the signed-in user's name, department and avatar, a
 * badge for unread friend news, and rows each bound to its own listener class. Settings supplies
 * the login state and user fields. updateMasterInfo runs on every start and ends with
 * updateMasterHeader, so both refresh whenever the tab comes back. onResume decides whether the
 * service manager row is shown by reading a serialized list of contact groups from the app's
 * private storage. A receiver for header, database-switch and company-error broadcasts is
 * registered in onCreate and unregistered in onDestroy, which also frees the avatar bitmap.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Bean.ContactGroup;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.cmcccontacts.View.AutoMarqueeTextView;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends Fragment {

	/**
	 * Static, so all instances share it and it outlives any one fragment; it is read only while
	 * the view is built, so the badge shows the value at that moment.
	 */
	private static int unreadCount = 0;

	RoundCornerImageView masterHeadIcon;
	AutoMarqueeTextView masterDepartView;

	RelativeLayout masterInfoLayout;
	TextView masterNameView;
	
	CheckBox usePasswordBox;
	LinearLayout setPasswordLayout;
	TextView setPasswordView;

	
	/**
	 * The cast in onCreateView means the fragment must be hosted by a PushableFragmentActivity, or
	 * a ClassCastException is thrown.
	 */
	PushableFragmentActivity pushableActivity;
	int screenWidth = 0;
	RelativeLayout serviceManagerLayout;
	/**
	 * Kept so onDestroy can recycle the last decoded avatar.
	 */
	private Bitmap masterBitmap = null;
	String companyErrorAction = "com.beldaren.FriendCircle.GetCompanyError";
	
	/**
	 * Members gathered from the serialized groups in onResume; an empty list hides the service
	 * manager row.
	 */
	List entries = new ArrayList();


	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.beldaren.legendcontact.action.update_master_header");
		filter.addAction("com.beldaren.legendcontact.action.switch_database_action");
		filter.addAction(companyErrorAction);
		// The receiver comes from a field initializer, which runs before onCreate, so it exists
		// when registered here.
		getActivity().registerReceiver(updateReceiver, filter);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenWidth = metrics.widthPixels;
	}
	
	@Override
	public void onStart(){
		super.onStart();
		updateMasterInfo();
	}
	
	
	@Override  
    public void onResume() {  
		boolean enablePlatform = false;
		
		// When this setting is false, the file is never read and the service manager row is
		// hidden.
		enablePlatform = Settings.getBooleanSetting("UPDATEMANAGER",false);
		if (enablePlatform == true) {
			
			String filePath = "/data/data/"+"com.beldaren.cmcccontacts"+File.separator+"serilizable"+File.separator+"managerSeri.par";
	        File file0=new File(filePath);
	        Object obj = null;
	        FileInputStream fis = null;
	        ObjectInputStream ois = null;
			// A missing file leaves obj null, so entries keeps whatever an earlier resume put in
			// it.
			if(file0.exists()){        
                try {   	                   
	                fis = new FileInputStream(file0);
	                ois = new ObjectInputStream(fis);
                    // Any read or cast failure is printed and leaves obj null.
                    obj = (ArrayList) ois.readObject();
                } catch (Exception e) {       
                    e.printStackTrace();   
                }
                finally{
                	try {
                		if(null != fis ){
	                		fis.close();
	                	}
	                	if (null!=ois) {
	                		ois.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
                }	
			}
			if (null != obj) {
				ArrayList<ContactGroup> groupList = (ArrayList<ContactGroup>)obj;
				// When logged out, entries is emptied, so the row is hidden even though the file
				// was read.
				if (LCApplication.isLoggedIn()){
					AppDataManager.getUserRootChild();
					this.entries.clear();
					// Members of all groups are flattened into one list; e.g. groups of 3 and 0
					// members give 3 entries, and the row is shown.
					for (int i = 0; i < groupList.size(); i++) {
						ContactGroup group = groupList.get(i);
						this.entries.addAll(group.members);
					}

				}else{
					this.entries.clear();
				}
			}
			// The row shows only when at least one member was collected.
			if ( this.entries.size()==0) {
				enablePlatform =false;
			}
			else {
				enablePlatform =true;
			}
		}
	
		if (enablePlatform==true) {
			this.serviceManagerLayout.setVisibility(View.VISIBLE);
		}else{
			this.serviceManagerLayout.setVisibility(View.GONE);
		}
		super.onResume();  
    }  
	private BroadcastReceiver updateReceiver = new MoreBroadcastReceiver(this);
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState){
		View myFragmentView = inflater.inflate(R.layout.fragment_more, container, false);
		
		pushableActivity = (PushableFragmentActivity)this.getActivity();
		
		this.masterHeadIcon = (RoundCornerImageView)myFragmentView.findViewById(R.id.setting_master_headicon);
		this.masterNameView = (TextView)myFragmentView.findViewById(R.id.setting_master_name);
		this.masterInfoLayout = (RelativeLayout)myFragmentView.findViewById(R.id.activity_more_master_info);
		this.masterDepartView = (AutoMarqueeTextView)myFragmentView.findViewById(R.id.setting_master_depart);
		this.setPasswordLayout = (LinearLayout) myFragmentView.findViewById(R.id.ll_SetPassword);
		this.setPasswordView = (TextView) myFragmentView.findViewById(R.id.tv_SetPassword);
		this.usePasswordBox = (CheckBox) myFragmentView.findViewById(R.id.checkBoxUsePassword);

		myFragmentView.findViewById(R.id.activity_more_system_update_data).setOnClickListener(new MoreUpdateListener(this));
		this.serviceManagerLayout = (RelativeLayout)myFragmentView.findViewById(R.id.activity_more_service_manager);
		serviceManagerLayout.setOnClickListener(new MoreServiceManagerListener(this));
		myFragmentView.findViewById(R.id.activity_more_system_settings).setOnClickListener(new MoreSettingsListener(this));
		myFragmentView.findViewById(R.id.activity_more_news).setOnClickListener(new MoreInnerNewsListener(this));
		myFragmentView.findViewById(R.id.activity_company_news).setOnClickListener(new MoreNewsListener(this));
		final TextView friendNewsView = (TextView)myFragmentView.findViewById(R.id.friend_has_news);
		// Counts above 99 show as 99+, e.g. 150 becomes 99+, while 42 shows as 42; zero or less
		// hides the badge.
		if(MoreFragment.unreadCount > 0){
			friendNewsView.setVisibility(View.VISIBLE);
			if(unreadCount > 99){
				friendNewsView.setText("99+");
			}
			else{
				friendNewsView.setText(String.valueOf(unreadCount));
			}
		}
		else{
			friendNewsView.setVisibility(View.GONE);
		}
		myFragmentView.findViewById(R.id.activity_more_service_manager_friend).setOnClickListener(new MoreFriendListener(this));
		myFragmentView.findViewById(R.id.activity_more_service_manager_Sweep).setOnClickListener(new MoreScanListener(this));
		myFragmentView.findViewById(R.id.activity_more_service_manager_YellowPage).setOnClickListener(new MoreYellowPagesListener(this));
		myFragmentView.findViewById(R.id.activity_more_system_help).setOnClickListener(new HelpClickListener2(this));
		myFragmentView.findViewById(R.id.activity_more_system_share).setOnClickListener(new ShareClickListener3(this));
		myFragmentView.findViewById(R.id.activity_more_system_feedback).setOnClickListener(new MoreFeedbackListener(this));
		myFragmentView.findViewById(R.id.activity_more_system_update_program).setOnClickListener(new MoreCheckUpdateListener(this));
		myFragmentView.findViewById(R.id.activity_more_system_xiaomi_xfc).setOnClickListener(new MoreXiaomiHelpListener(this));
		// When Settings.initialized is set, this row's label is replaced; otherwise the layout's
		// own text stays.
		if (Settings.initialized) {
			((TextView)(myFragmentView.findViewById(R.id.activity_more_system_download_double_card_text))).setText("下载单卡标准版");
		}
		myFragmentView.findViewById(R.id.activity_more_system_download_double_card).setOnClickListener(new MoreDownloadApkListener(this));
		myFragmentView.findViewById(R.id.activity_more_system_about).setOnClickListener(new MoreAboutListener(this));
		myFragmentView.findViewById(R.id.activity_more_group_app).setOnClickListener(new MoreCompanyAppListener(this));
		myFragmentView.findViewById(R.id.activity_more_mobile_app).setOnClickListener(new MoreMobileAppListener(this));
		myFragmentView.findViewById(R.id.activity_more_backup).setOnClickListener(new MoreBackupListener(this));
		myFragmentView.findViewById(R.id.activity_more_theme_settings).setOnClickListener(new MoreThemeListener(this));
		return myFragmentView;	
		
	}
	
	/**
	 * Shows the default avatar and hides the department line only when the user is not logged in
	 * and no avatar file name is stored. In every other case it decodes the stored file from the
	 * app's master folder and shows the department line. When decoding gives null, the default
	 * image is shown instead.
	 */
	final void updateMasterHeader(){
		final String fileName = Settings.getSetting("MasterHeadName");
		
		final String CheckLoginParams = Settings.getSetting("CheckLoginParams");
		
		if(!CheckLoginParams.equals("loginok") && TextUtils.isEmpty(fileName)){
			masterHeadIcon.setImageResource(R.drawable.ic_contact_list_picture_boy_rect);
			masterDepartView.setText("");
			masterDepartView.setVisibility(View.GONE);
		}else{
			this.masterBitmap = BitmapFactory.decodeFile("/data/data/com.beldaren.cmcccontacts/master/" + fileName);
			if(masterBitmap != null){
				masterHeadIcon.setImageBitmap(masterBitmap);
			}
			else{
				masterHeadIcon.setImageResource(R.drawable.ic_contact_list_picture_boy_rect);
			}
			masterDepartView.setVisibility(View.VISIBLE);
		}
	
	}
	
	
	/**
	 * Settings.init runs before any read, so the settings are loaded even if this is the first
	 * caller. When not logged in, the name becomes a login prompt and tapping the header opens
	 * login. When logged in, it shows the true name (a single space when unset) and the location
	 * with "/全部单位" removed, and tapping the header opens the user's info.
	 */
	final void updateMasterInfo(){
		Context context = LCApplication.appContext;
		Settings.init(context);
		final String userName = Settings.getSetting("UserName");
		
		final String CheckLoginParams = Settings.getSetting("CheckLoginParams");
		
		if(!CheckLoginParams.equals("loginok")){
			masterNameView.setText("点击登录");
			masterInfoLayout.setOnClickListener(new MoreLoginListener(this));
		}
		
		else{
			String UserTrueName = Settings.getSetting("UserTrueName") == null ? " " : Settings.getSetting("UserTrueName");
			masterNameView.setText(UserTrueName);
			String UserLocation = Settings.getSetting("UserLocation");
			// A blank location leaves the department text and its visibility as they were.
			if(!ChatTextUtils.isBlank(UserLocation)){
				UserLocation = UserLocation.replace("/全部单位","");
				masterDepartView.setText(UserLocation);
				masterDepartView.setVisibility(View.VISIBLE);
			}
			masterInfoLayout.setOnClickListener(new MoreMasterInfoListener(this));
	
			
		}
		
		updateMasterHeader();
	}


	
	@Override
	public void onDestroy(){
		super.onDestroy();
		getActivity().unregisterReceiver(updateReceiver);//unregister
		// The isRecycled check keeps an already recycled bitmap from being recycled a second time.
		if(this.masterBitmap != null && !this.masterBitmap.isRecycled()){
			masterBitmap.recycle();
		}
	}
	
	
	
	
	private String balanceUrl = "http://wap.portal.example/wap/cb/cyfw/yecx.jsp";
	private String packageUrl = "http://wap.portal.example/wap/cb/cyfw/cxdymfzy.jsp";
	private String homeUrl= "http://wap.portal.example/wap/app?service=page/xhtmlmp.Home&listener=initPage&type=xhtmlmp&exchange=1";
	private String verifyUrl  = "http://wap.portal.example/wap/cb/cyfw/yzdcx.jsp";
	private String trafficUrl = "http://wap.portal.example/wap/cb/jcfw/tcl/tycxtd.jsp";

	
}
