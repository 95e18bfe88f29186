/*
 * Background thread that tries to download every entry of the service's ad list into a local ad
 * directory, saving entry j as ADPIC plus j. When the loop ends it stores the list size under
 * ADSIZE, commits the settings and broadcasts that ad info is ready, whether or not each download
 * succeeded.
 */
package com.beldaren.cmcccontacts.Service;

import android.content.Intent;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.export.WebApi;
import com.beldaren.cmcccontacts.model.ContactInfo;

import java.io.File;

final class AdDownloadThread extends Thread
{
  final ContactsService service;

  private AdDownloadThread(ContactsService paramContactsService)
  {
    service = paramContactsService;
  }

  AdDownloadThread(ContactsService paramContactsService, byte unused)
  {
    this(paramContactsService);
  }

  @Override
  public final void run()
  {
    for (int j = 0; j < service.adList.size(); j++)
    {
      if (WebApi.downloadFile(((ContactInfo)service.adList.get(j)).getName(), "ADPIC" + j, "/data/data/com.beldaren.cmcccontacts/ad" + File.separator, false))
      {
        String str3 = "广告" + j + "下载成功";
      }
      else {
    	String str3 =  "广告" + j + "下载失败";
      }
    }
    // ADSIZE is the full list size, counting failed downloads, so the files ADPIC0 to
    // ADPIC(size-1) may not all exist.
    Settings.setIntSetting("ADSIZE", service.adList.size());
    Settings.commit();
    
	Intent localIntent = new Intent("com.beldaren.cmcccontacts.action.get_adinfo_ok");
	service.sendBroadcast(localIntent);
  }
 }
