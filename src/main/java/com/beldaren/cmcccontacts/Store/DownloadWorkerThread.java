/*
 * Base thread for queued download tasks, holding the activity, the FileDownloader it drives and a
 * part index that subclasses set from the controller's threadLimit before downloading. Its paused
 * flag is separate from FileDownloader.paused.
 */
package com.beldaren.cmcccontacts.Store;

class DownloadWorkerThread extends Thread
{
  private int partIndex;
  final LCAppStoreDownListUI activity;
  private boolean paused = false;
  private FileDownloader downloader;

  public DownloadWorkerThread(LCAppStoreDownListUI activity, FileDownloader downloader)
  {
    this.activity = activity;
    this.downloader = downloader;
  }

  public final boolean isPaused()
  {
    return this.paused;
  }

  public final void pause()
  {
    this.paused = true;
  }

  public final void unpause()
  {
    this.paused = false;
  }

  public final int getPartIndex()
  {
    return this.partIndex;
  }

  public final void setPartIndex(int partIndex)
  {
    this.partIndex = partIndex;
  }

  public final FileDownloader getDownloader()
  {
    return this.downloader;
  }
}
