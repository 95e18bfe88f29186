/*
 * Worker task queued by the plain AppDownloadController constructor; run() sets the part index and
 * starts the owner's downloader on the app.
 */
package com.beldaren.cmcccontacts.Store;

import com.beldaren.cmcccontacts.model.AppInfo;

final class StartDownloadThread extends DownloadWorkerThread
{
  private final AppInfo app;
  final AppDownloadController owner;

  StartDownloadThread(AppDownloadController owner, LCAppStoreDownListUI activity, FileDownloader downloader, AppInfo app)
  {
    super(activity, downloader);
    this.owner = owner;
    this.app = app;
  }

  @Override
  public final void run()
  {
    try
    {
      setPartIndex(this.owner.threadLimit);
      this.owner.downloader.download(this.app, this.owner.threadLimit);
      return;
    }
    catch (Exception e)
    {
    	// Failures are only printed; no message reaches the progress handler.
    	e.printStackTrace();
    }
  }
}
