/*
 * Ties one download row's widgets to a FileDownloader and a queued worker thread for one app.
 * Either constructor copies the app's fields and builds a DownloadProgressHandler bound to this
 * controller. It wraps the downloader in a worker thread, offers that thread to the activity's
 * static pendingQueue, then posts what=1 to the activity handler. The worker thread is only queued
 * here; nothing in this class starts it. Progress messages come back through progressHandler,
 * which reads fileLength, progressBar and pauseButton from this object, and the row's button
 * routes clicks to onClick for pause and resume.
 */
package com.beldaren.cmcccontacts.Store;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldaren.cmcccontacts.model.AppInfo;

final class AppDownloadController implements View.OnClickListener
{
  String appName;
  int fileLength;
  ProgressBar progressBar;
  TextView progressText;
  private String url;
  String fileName;
  AppInfo app;
  DownloadWorkerThread currentTask;
  String packageName;
  Button pauseButton;
  FileDownloader downloader;
  private int versionCode;
  private String iconUrl;
  private Handler progressHandler;
  /**
   * Copied from activity.downloadCount once, at construction. The worker threads pass it to
   * download() as the id carried in every progress message, so later changes to downloadCount
   * don't reach this task.
   */
  final int threadLimit;
  final LCAppStoreDownListUI activity;

  // 添加下载任务
  public AppDownloadController(LCAppStoreDownListUI activity, Button button, ProgressBar progressBar, TextView progressText, AppInfo app)
  {
    this.activity = activity;
    this.progressHandler = new DownloadProgressHandler(this);
    this.pauseButton = button;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.url = app.getIconUrl();
    this.fileName = app.getIconFileName();
    this.appName = app.getTitle();
    this.packageName = app.getLink();
    this.versionCode = app.getProgress();
    this.iconUrl = app.getAuthor();
    this.app = app;
    this.downloader = new FileDownloader(activity.getApplicationContext(), this.progressHandler);
    this.threadLimit = activity.downloadCount;
    this.currentTask = new StartDownloadThread(this, activity, this.downloader, app);
    // pendingQueue is static, so tasks from every controller share one queue; the what=1 message
    // that follows tells the activity handler a task is waiting.
    LCAppStoreDownListUI.pendingQueue.offer(this.currentTask);
    Message message = new Message();
    message.what = 1;
    activity.handler.sendMessage(message);
  }

  // 添加下载任务，并新建下载记录
  public AppDownloadController(LCAppStoreDownListUI activity, Button button, ProgressBar progressBar, TextView progressText, AppInfo app, byte marker)
  {
    this.activity = activity;
    this.progressHandler = new DownloadProgressHandler(this);
    this.pauseButton = button;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.packageName = app.getLink();
    this.versionCode = app.getProgress();
    this.url = app.getIconUrl();
    this.fileName = app.getIconFileName();
    this.appName = app.getTitle();
    this.iconUrl = app.getAuthor();
    this.app = app;
    this.threadLimit = activity.downloadCount;
    this.downloader = new FileDownloader(activity.getApplicationContext(), this.progressHandler);
    this.currentTask = new NewRecordDownloadThread(this, activity, this.downloader, app);
    LCAppStoreDownListUI.pendingQueue.offer(this.currentTask);
    // Besides queueing, this overload persists a fresh DownloadRecord with 0 bytes done, keyed by
    // the download url.
    activity.taskLoader.insert(new DownloadRecord(this.url, 0, app));
    Message message = new Message();
    message.what = 1;
    activity.handler.sendMessage(message);
  }

@Override
public final void onClick(View view) {
    Button button = (Button)view;
    // The button's label doubles as state: "暂停" means running, so a click pauses; any other label
    // is treated as a resume.
    if ("暂停".equals(button.getText()))
    {
      // Pausing only flips the downloader's flag; the running PartDownloadThread sees it after its
      // next read, stops and reports what=2.
      this.downloader.pause();
      button.setText("继续");
    }
    else
    {

      // Resume clears the flag, then disables the button until DownloadProgressHandler receives
      // the new file length (what=0) and re-enables it with "暂停".
      this.downloader.resume();
      button.setText("等待下载");
      button.setEnabled(false);
      
      // The restart task gets a new AppInfo built from the title, author, url and progress values
      // saved at construction.
      AppInfo downloadFile = new AppInfo();
      downloadFile.setTitle(this.appName);
      downloadFile.setAuthor(this.iconUrl);
      downloadFile.setIconUrl(this.url);
      downloadFile.setProgress(this.versionCode);
      
      this.currentTask = new RestartDownloadThread(this, this.activity, this.downloader, downloadFile);
      LCAppStoreDownListUI.pendingQueue.offer(this.currentTask);
      Message message = new Message();
      message.what = 1;
      this.activity.handler.sendMessage(message);
    }
  }
}
