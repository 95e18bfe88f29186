/*
 * Launches an installed app from the finished-downloads list, using the launch intent DensityUtil
 * builds for its package name.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Tools.DensityUtil;

final class OpenAppClickListener implements android.view.View.OnClickListener
{

  final DownListAdapter adapter;
  private final String packageName;

  OpenAppClickListener(DownListAdapter downListAdapter, String packagename)
  {
    adapter = downListAdapter;
    packageName = packagename;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = DensityUtil.getLaunchIntent(adapter.activity, packageName);
    adapter.activity.startActivity(localIntent);
  }
}
