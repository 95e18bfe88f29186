/*
 * Turns download messages into UI updates for one AppDownloadController row. what=0 sets the bar's
 * maximum and re-enables the pause button. what=1 updates the percent and bar, and runs completion
 * when the done count reaches the file length. what=2 is forwarded to the activity handler as
 * what=4. The handler binds to the Looper of the thread that created it, so worker threads only
 * post to it.
 */
package com.beldaren.cmcccontacts.Store;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

final class DownloadProgressHandler extends Handler{
	final AppDownloadController owner;

	DownloadProgressHandler(AppDownloadController controller) {
		owner = controller;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what)
	    {
	    case 0:
	        this.owner.fileLength = message.getData().getInt("fileLen");
	        this.owner.progressBar.setMax(this.owner.fileLength);
	        this.owner.pauseButton.setText("暂停");
	        this.owner.pauseButton.setEnabled(true);
	        break;
	    case 1:
	    {
	      int done = message.getData().getInt("done");
	      int id = message.getData().getInt("id");
	      String appname = this.owner.appName;
	      int len = appname.length();
	      // Names longer than 10 characters are cut to their first 10 plus "...", so a
	      // 12-character name shows as 13 characters.
	      if(len>10){
	    	  String str = appname.substring(0, 10);
	    	  appname = str+"...";
	      }
	      // Percent is integer math on bytes: done 2500 of fileLength 10000 gives 25.
	      this.owner.progressText.setText(appname + "\t" + done * 100 / this.owner.fileLength + "%");
	      this.owner.progressBar.setProgress(done);
	      // Completion needs an exact match between done, the running byte total from
	      // PartDownloadThread, and fileLength, the Content-Length received with what=0.
	      if (done == this.owner.fileLength)
	      {
	    	Toast.makeText(this.owner.activity.getApplicationContext(), this.owner.appName + " 下载完成", Toast.LENGTH_SHORT).show();
	    	// The progress bar's grandparent is taken as the whole download row and removed from
	    	// rootLayout.
	    	this.owner.activity.rootLayout.removeView((View)owner.progressBar.getParent().getParent());
	        
	        // Only apps with a package name are moved to the finished list and stored; installApk
	        // below runs either way.
	        if (!ChatTextUtils.isBlank(this.owner.packageName)) {
	        	Message completeMessage = new Message();
	    		completeMessage.what = 2;
	    		completeMessage.getData().putInt("id", id);
	    		this.owner.activity.handler.sendMessage(completeMessage);
	    		
	    		this.owner.activity.finishedList.add(this.owner.app);
	            this.owner.activity.adapter.setItems(this.owner.activity.finishedList);
	            this.owner.activity.adapter.notifyDataSetChanged();
	            this.owner.activity.downloadStore.insert(this.owner.app);
	            if (this.owner.activity.emptyView2.isShown())
	            {
	            	this.owner.activity.emptyView2.setVisibility(View.GONE);
	            	this.owner.activity.listView.setVisibility(View.VISIBLE);
	            }
	          }
	        LCAppStoreDownListUI.installApk(this.owner.activity, this.owner.fileName);
	      }
	      break;
	    }
	    case 2:
	    {
	     // what=2 comes from PartDownloadThread when it stops on pause; the id is passed on
	     // unchanged.
	     Message pausedMessage = new Message();
	     pausedMessage.what = 4;
	     pausedMessage.getData().putInt("id", message.getData().getInt("id"));
	     this.owner.activity.handler.sendMessage(pausedMessage);
	     break;
	    }
	    default:
	     break;
	    }
		
	}
}
