/*
 * Screen for backing up local contacts to a server and restoring them. onCreate starts
 * ContactsService once, counts local contacts with an asynchronous query and, when a network is
 * up, runs a BackupTask with the "get_zip_one" action. The upload button sends group data through
 * localStore with a PJsonCallback. buildBackupZip packs the PJson and RJson buffer files into an
 * encrypted zip and uploads it, and startBackupTask runs the "backup_contacts" task. Restore and
 * history only proceed when netText does not show the no-backup text, and the segmented control
 * stores the default backup interval in Settings as 7, 30 or 90.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.ContactBackup;
import com.beldaren.cmcccontacts.App.RestoreHelper;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Service.ContactsService;
import com.beldaren.cmcccontacts.Theme.BaseThemeActivity;
import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;
import com.beldaren.cmcccontacts.View.SegmentedControlView;

import java.io.File;
import java.util.ArrayList;

public class LCBackupContactsActivity extends BaseThemeActivity
		implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/** 本地联系人同步至网络 */
	public static Button upButton;
	
	/** 网络联系人同步至本机 */
	public static Button downButton;
	
	/** 历史备份 */
	public static Button historyButton;
	
	/** 网络联系人信息 */
	public static TextView netText;
	
	/** 本地联系人信息 */
	public static TextView localText;
	
	Button backButton;
	
	private SegmentedControlView segmentedControl;
	static String[] labels;
	/**
	 * Buffer directory; it ends with a slash because buildBackupZip appends file names straight
	 * onto it, e.g. bufferPath + "contact" + ".zip".
	 */
	public static String bufferPath = "/data/data/com.beldaren.cmcccontacts/contactsbuffer/";//缓存器
	
	private ContactCountQueryHandler queryHandler;//查看查询联系人数
	private static ArrayList fileList = null;
	/**
	 * onClick and buildBackupZip copy this into contactCount and act only when it is above 0.
	 */
	static int localContactCount = 0;//本机联系人个数
	private static String zipPassword = "";//压缩密码
	
	/** 本地联系人数据管理工具 */
	ContactBackup localStore;
	
	/** 还原联系人数据 */
	static RestoreHelper backupHelper;
	
	int contactCount;
	
	NoNumberProgressDialog progressDialog = null;
	
	/**
	 * Passed with the contact count to uploadContacts when the zip is uploaded.
	 */
	private String accountId = "0";// 帐号序列号，用于联系人的备份

	AlertDialog alertDialog = null;
	//同步任务
	BackupTask syncTask;
	
	// 当Activity被系统初始化时调用此方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static flag is set before the service starts, so later onCreate calls skip the start
		// while it stays true.
		if(!ContactsService.serviceRunning) {
			ContactsService.serviceRunning = true;
			startService(new Intent(null, null, this, ContactsService.class));
		}
		setContentView(R.layout.activity_uploadcontacts_ui);
	
		ArrayList list = fileList;
		localStore = new ContactBackup(this);// 联系人管理
		backupHelper = new RestoreHelper(this, screenWidth);// 构建再生模块
		
		upButton = (Button) findViewById(R.id.activity_backup_up);
		downButton = (Button) findViewById(R.id.activity_backup_down);
		localText = (TextView) findViewById(R.id.activity_backup_local);
		netText = (TextView) findViewById(R.id.activity_backup_net);
		historyButton = (Button) findViewById(R.id.activity_backup_history);
		upButton.setOnClickListener(this);
		downButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);

		backButton = (Button) findViewById(R.id.activity_backup_back);
		backButton.setOnClickListener(this);

		segmentedControl = (SegmentedControlView) findViewById(R.id.radiogroup);
		segmentedControl.setOnCheckedChangeListener(this);

		// 异步方式查询本地联系人信息
		ContentResolver cr = getContentResolver();
		queryHandler = new ContactCountQueryHandler(this, cr);
		// Token 0 asks for every row of Contacts.CONTENT_URI with no projection, selection or
		// sort; ContactCountQueryHandler handles the result.
		queryHandler.startQuery(0, null,
				ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

		// 异步方式查询远程联系人信息
		if (isNetworkAvailable()) {
			syncTask = new BackupTask(this, "get_zip_one");
			syncTask.execute();
		} else {
			Toast.makeText(this, "未开启网络", Toast.LENGTH_SHORT).show();
			// Offline, netText gets "暂无备份", the exact text onClick compares against to refuse
			// restore and history.
			netText.setText("暂无备份");
		}
		String pre = "" + Build.MODEL;
		pre += "|"+Build.MANUFACTURER;
	}

	/**
	 * 上传联系人数据至服务器
	 * 
	 * @return
	 */
	final String buildBackupZip() {
		// Returned unchanged when there are no local contacts, so callers see "ERROR" for a count
		// of 0 or less.
		String actionResult = "ERROR";
		contactCount = localContactCount;
		if (contactCount > 0) {
			// Groups are collected before the zip is built and uploaded.
			localStore.collectGroups();
			ContactBackup store = localStore;
			String zipPwd = LCBackupContactsActivity.zipPassword;
			try {
				//创建缓存器目录文件
				File buffFolder = new File(bufferPath);
				if(!buffFolder.exists()) {
					buffFolder.mkdirs();
				}		
				// An old zip is removed first so the archive built below holds only this run's
				// files.
				File file = new File(bufferPath+"contact"+".zip");
				if(file.exists())   
					file.delete();
				// 创建压缩文件
				net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(bufferPath+"contact"+".zip");
					
				// 压缩参数
				net.lingala.zip4j.model.ZipParameters parameters =new net.lingala.zip4j.model.ZipParameters();
					
				//Set Compression Method (Stored(0) or Deflate(8)
				parameters.setCompressionMethod(8);//压缩方式：这里DEFLATE
				parameters.setCompressionLevel(net.lingala.zip4j.util.Zip4jConstants.DEFLATE_LEVEL_NORMAL);
				// Both source files are encrypted with the password set below.
				parameters.setEncryptFiles(true);
				parameters.setEncryptionMethod(0);
					
				// 压缩密码
				parameters.setPassword("12345"+zipPwd+"6789");
	
				ArrayList files = new ArrayList();
				File file4 = new File (bufferPath+"PJson"+".txt");// 文件源
				files.add(file4);			
				File file5 = new File (bufferPath+"RJson"+".txt");// 文件源
				
				files.add(file5);
				zipFile.addFiles(files, parameters);
				// The JSON sources are removed only after addFiles returns; a ZipException skips
				// these deletes and leaves them in the buffer.
				if (file4.exists()) {
					file4.delete();		
				}
				if (file5.exists()) {
					file5.delete();
				}
			} catch (net.lingala.zip4j.exception.ZipException e1) {
				// A zip failure is only printed; the upload below still runs.
				e1.printStackTrace();
			}
			
			// Whatever uploadContacts returns becomes the method's result in place of "ERROR".
			String filePath = localStore.uploadContacts(
					"" + contactCount, accountId);
			actionResult = filePath;
		}
		return actionResult;
	}

	// 当Activity上一次存在时调用此方法
	@Override
	protected void onResume() {
		// Defaults to 7 when unset; 7, 30 and 90 select segments 0, 1 and 2, and any other stored
		// value leaves the control untouched.
		int backupTime = Settings.getIntSetting("defBackupTime", 7);
		switch(backupTime)
		{
		case 7:
			segmentedControl.selectSegment(0);
			break;
		case 30:
			segmentedControl.selectSegment(1);
			break;
		case 90:
			segmentedControl.selectSegment(2);
			break; 
			
		}
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_backup_up:
			if (isNetworkAvailable()) {
				contactCount = localContactCount;
				if (contactCount > 0) {
					// The dialog is not cancelable and upButton is disabled, so the user cannot
					// start a second upload while sendGroup runs.
					progressDialog = new NoNumberProgressDialog(this, screenWidth);
					progressDialog.setMessage("正在备份");
					progressDialog.startAnimation();
					progressDialog.setCancelable(false);
					progressDialog.show();
					upButton.setEnabled(false);
					//同步发送联系人备份信息
					localStore.sendGroup(new PJsonCallback(this));
				} else {
					Toast.makeText(this, "本地联系人为空", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "未开启网络", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.activity_backup_down:
			if (isNetworkAvailable()) {
				// The restore choice opens only when netText shows something other than the
				// no-backup text.
				if(!netText.getText().toString().equals("暂无备份"))
				{
					downButton.setEnabled(false);
					backupHelper.showRestoreChoice("recovery_new");
				}
				else
				{
					Toast.makeText(this, "服务器暂无备份", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "未开启网络", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.activity_backup_back:
			finish();
			break;
		case R.id.activity_backup_history:
			if (isNetworkAvailable()) {
				//同步获取备份列表
				if(!netText.getText().toString().equals("暂无备份"))
				{
					historyButton.setEnabled(false);
					progressDialog = new NoNumberProgressDialog(this, screenWidth);
					progressDialog.setMessage("正在连接服务器");
					progressDialog.startAnimation();
					progressDialog.setCancelable(false);
					progressDialog.show();
					
					// The history list is fetched by a BackupTask with the "get_zip_list" action,
					// behind a non-cancelable dialog.
					syncTask = new BackupTask(this, "get_zip_list");
					syncTask.execute();
				}
				else
				{
					Toast.makeText(this, "服务器暂无历史备份", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "未开启网络", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Always returns true after starting the "backup_contacts" task.
	 */
	final boolean startBackupTask() {
		syncTask = new BackupTask(this, "backup_contacts");
		syncTask.execute();
		return true;
	}
	
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network yields null here, which counts as unavailable.
		if (connectivity.getActiveNetworkInfo() != null) {
			return connectivity.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Inverse of the onResume mapping: each radio id stores 7, 30 or 90; commit runs after
		// every change, even an unmatched id.
		switch(checkedId)
		{
		case R.id.radio_everyday:
			Settings.setIntSetting("defBackupTime", 7);
			break;
		case R.id.radio_threeday:
			Settings.setIntSetting("defBackupTime", 30);
			break;
		case R.id.radio_everyweek:
			Settings.setIntSetting("defBackupTime", 90);
			break;
		}
		Settings.commit();
	}

}
