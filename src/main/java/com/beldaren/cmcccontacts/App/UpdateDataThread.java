/*
 * Runs a full address-book refresh on a background thread and reports progress by broadcasting
 * intents with the caller-chosen action. run fetches the address book through AppDataManager, then
 * avatar data, the frequent-contacts book and each company's zipped XML. From these it rebuilds
 * AppDataManager's top department out of the local contacts plus every company, then saves. On
 * success it starts an asynchronous request, records a successful login and notifies the main
 * screen; on any exception it reloads saved data while keeping the current local contacts. The
 * finally block closes the progress display, clears the in-progress flags and broadcasts
 * completion.
 */
package com.beldaren.cmcccontacts.App;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.beldaren.cmcccontacts.Activity.LCLoginC;
import com.beldaren.cmcccontacts.Activity.LCMainUI;
import com.beldaren.cmcccontacts.Activity.UpdateFragment;
import com.beldaren.cmcccontacts.Data.TAddBook;
import com.beldaren.cmcccontacts.Data.TCompany;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TField;
import com.beldaren.cmcccontacts.Store.LCAppStoreDownListUI;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;
import com.beldaren.cmcccontacts.model.ContactGroup;
import com.beldaren.cmcccontacts.export.WebApi;
import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.UnzipParameters;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public final class UpdateDataThread extends Thread {
	/**
	 * Static, so the handler of the latest request outlives the thread and is replaced by each run
	 * that reaches that step.
	 */
	private static HttpHandler downloadHandler;
	private static HttpUtils httpUtils = null;
	/**
	 * Intent action for every progress broadcast; it also selects which in-progress flag run
	 * clears. It must be set before start, because run calls equals on it.
	 */
	public String action;
	/**
	 * Must be set before start: the send helpers skip a null context, but run and its finally
	 * block broadcast through it directly.
	 */
	public Context context;
	String url;
	HttpClient httpClient;
	HttpGet getRequest;
	HttpGet getRequest2;
	HttpResponse response;
	HttpResponse response2;
	HttpEntity entity;
	HttpEntity entity2;
	/**
	 * Passed to AppDataManager.downloadAddressBook; its message is shown in a toast when that step
	 * reports failure.
	 */
	ProgressParams status;
	InputStream inputStream;

	public UpdateDataThread() {
		this.context = null;
		this.httpClient = null;
		this.getRequest = null;
		this.getRequest2 = null;
		this.response = null;
		this.response2 = null;
		this.entity = null;
		this.entity2 = null;
		this.inputStream = null;
		this.status = new ProgressParams();
	}

	@Override
	public final void run() {
		// Reminders stay off until the finally block turns them back on, whether the update
		// succeeds, fails or throws.
		UpdateReminderThread.reminderEnabled = false;
		boolean result = false;
		try {
			this.sendProgress("更新号簿数据", "准备中");
			
			result = AppDataManager.downloadAddressBook(this.status);

			if (result) {
				this.httpClient = NetworkUtil.createHttpClient();
				
				//获取所有人员
				this.sendProgress("更新号簿数据","更新常用联系人列表");
				ContactGroup group = WebApi.fetchPersonsHead();
				if(group != null && group.getName().equals("success") ) {
					//加载所有头像到本地缓存目录
					List members = group.getMembers();
					//检查有没有数据，如果没有则取消
					if(members != null && members.size() != 0) {
						// Assumes about 5 KB per avatar: 300 members give 300*5*1024 = 1,536,000
						// bytes before formatting.
						String size = LCAppStoreDownListUI.formatSize((members.size()*5*1024)); // 5K一个头像数据
						// Above 200 members, the group and its estimated size are broadcast
						// instead of starting a download here; smaller groups start
						// AvatarDownloader at once.
						if(members.size() > 200) {
							//发送一个广播，附带头像数据的总大小
						    Intent result2 = new Intent("beldaren.action.DOWNLOAD_ALL_HEAD");
						    result2.putExtra("SIZE", size);
						    result2.putExtra("DATA", group);
						    this.context.sendBroadcast(result2); 
						} else {    
							//表条目不多，直接下载
							AvatarDownloader downloader = new AvatarDownloader(group.getMembers());
							downloader.start();
						}
					}
				}
				//获取常用联系人信息
				this.url = AppDataManager.getAddressBookUrl();
				this.getRequest2 = new HttpGet(this.url);
				this.response2 = this.httpClient.execute(this.getRequest2);
				this.entity2 = this.response2.getEntity();
				inputStream = this.entity2.getContent();
				if (this.inputStream == null) {
					this.sendMessage("更新常用联系人列表\n获取输入流失败");
					result = false;
				} else {
					// The stream is saved to a file, parsed from there and the file deleted; only
					// the parsed book and its top department stay in AppDataManager.
					FileUtils.writeStreamToFile(this.inputStream,
							AppDataManager.frequentFile);

					TAddBook frequentBook = new TAddBook();
					frequentBook.loadFromXmlFile(AppDataManager.frequentFile);
					FileUtils.deleteFile(AppDataManager.frequentFile);
					
					AppDataManager.frequentBook = frequentBook;
					AppDataManager.frequentDepart = frequentBook.TopDepart();
				}
				this.inputStream.close();
			}
			if (result) {
				// The company list and top department are rebuilt from scratch, with the local
				// contacts added first so they precede every company.
				AppDataManager.companiesParser.companies.clear();
				
				TDepartment departments = AppDataManager.getLocalContactsDepart();
				
				AppDataManager.topDepart.clearSubDeparts();
				if(departments != null)
					AppDataManager.topDepart.addSubDepart(departments);
				
				for (TCompany company : (ArrayList<TCompany>) AppDataManager.companyParser.companies) {
					this.sendProgress("获取单位新数据",
							company.name);

					// company.path is appended to a fixed host prefix.
					String companyUrl = "http://www.addressbook.example//"+company.path;

					getRequest = new HttpGet(companyUrl);
					response = this.httpClient.execute(getRequest);
					this.entity = response.getEntity();
					this.inputStream = this.entity.getContent();
					if (this.inputStream == null) {
						this.status.message = "获取输入流失败";
						LCApplication.showToast(this.status.message);
					} else {

						FileUtils.writeStreamToFile(this.inputStream,
								AppDataManager.addBookZipFile);

						this.inputStream.close();
						ZipFile zipArchive = new ZipFile(AppDataManager.addBookZipFile);
						// Check if encrypted
						if (zipArchive.isEncrypted()) {
							// Set password
							zipArchive.setPassword("ZIP_PASSWORD");
						}

						UnzipParameters parameters = new UnzipParameters();
						// Only address.xml is extracted, saved as company.xml in dataDir, which is
						// the path parsed below.
						zipArchive.extractFile("address.xml", AppDataManager.dataDir, parameters,
								"company.xml");
						TAddBook book = new TAddBook();
						String path = AppDataManager.dataDir + "company.xml";
						this.sendProgress("解析单位新数据",
								company.name);

						// A parse failure throws into the catch block, which drops the partial
						// rebuild by reloading saved data.
						if (!book.loadFromXmlFile(path)) {
							throw new Exception("数据文件解析失败");
						}
						company.depart = book.TopDepart();
						company.depart
								.addField(new TField("id", company.id, null));
						path = AppDataManager.dataDir + "company.xml";
						FileUtils.deleteFile(path);
						FileUtils
								.deleteFile(AppDataManager.addBookZipFile);
					}
					// Runs even when the content stream was null; the company then keeps whatever
					// depart it already had.
					AppDataManager.companiesParser.companies.add(company);
					AppDataManager.topDepart.addSubDepart(company.depart);
				}
				this.sendMessage("存储当前配置");
				AppDataManager.companiesParser.save();
			}
			if (result) {
				this.context.sendBroadcast(new Intent(
						"beldaren.action.GOT_UPDATE_DATA_VER"));
				this.sendMessage("整理优化数据");
				
				AppDataManager.saveAll();
				
				// 获取KFS号码
				StringBuilder builder = new StringBuilder();
				builder.append("http://www.addressbook.example:21321/JthbNewsInterface/PhoneNewsController/news.do?phone=")
						.append(Settings.getSetting("UserName")).append("&password=")
						.append(Settings.getSetting("Password")).append("&action=getKFS");
				String urlKfs = builder.toString();
				httpUtils = new HttpUtils();
				// A cache expiry of 0 keeps xUtils from answering this request from its cache.
				// UpdateCallBack handles the reply later, possibly after run has finished.
				httpUtils.configCurrentHttpCacheExpiry(0);
				downloadHandler = httpUtils.send(HttpMethod.GET, urlKfs, new UpdateCallBack());
				
				Settings.setSetting("CheckLoginParams", "loginok");
				Settings.commit();
				String message = "企业号簿";
				String subject = "数据更新完成";
				PendingIntent pendingIntent = null;
				// When the main screen's handler exists, it gets message 4; otherwise only a
				// notification is shown.
				if (LCMainUI.mainHandler != null) {
					Message msg = LCMainUI.mainHandler.obtainMessage(4);
					LCMainUI.mainHandler.sendMessage(msg);
				} else {
					// 主界面不存在时只发送通知
					LCApplication.showNotification(message, subject, pendingIntent);
				}
			} else {
				LCApplication.showToast(this.status.message);
			}
		} catch (Exception e) {
			this.status.message = e.getLocalizedMessage();
			LCApplication.showToast(this.status.message);
			// 更新中断：恢复上次保存的号簿，本机联系人保持当前的
			TDepartment local = AppDataManager.getLocalContactsDepart();
			AppDataManager.load(this.context);
			if (local != null)
				AppDataManager.replaceDepart(local);
			// The return still runs the finally block, so cleanup and the completion broadcast
			// also happen on failure.
			return;
		} finally {
			// 退出进度对话框
			this.sendClose();
			// This action marks a run started from the login screen; any other action clears
			// UpdateFragment's flag instead.
			if (this.action.equals("com.beldaren.legendcontact.action.show_progress_in_login_c")) {
				LCLoginC.loginInProgress = false;
			} else {
				UpdateFragment.isUpdating = false;
			}
			UpdateReminderThread.reminderEnabled = true;
			// 关闭输入流
			if (inputStream != null) {
				try {
					this.inputStream.close();
				} catch (Exception e) {
					this.status.message = e.getLocalizedMessage();
					LCApplication.showToast(this.status.message);
				}
			}
			UpdateReminderThread.reminderEnabled = true;
			// Sent on every exit path, after the flags are cleared, so receivers see the updated
			// state.
			Intent intent = new Intent("beldaren.action.UPDATE_DATA_COMPLETED");
			this.context.sendBroadcast(intent);
		}
	}

	/**
	 * Progress broadcasts carry title and message extras. sendMessage sends only a message and
	 * sendClose a close request, all on the same action.
	 */
	private void sendProgress(final String title, final String message) {
		Intent intent = new Intent(this.action);
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		if (this.context != null) {
			this.context.sendBroadcast(intent);
		}
	}

	private void sendMessage(final String text) {
		Intent intent = new Intent(this.action);
		intent.putExtra("message", text);
		if (this.context != null) {
			this.context.sendBroadcast(intent);
		}
	}

	private void sendClose() {
		Intent intent = new Intent(this.action);
		intent.putExtra("request", "close");
		if (this.context != null) {
			this.context.sendBroadcast(intent);
		}
	}
}
