/*
 * Reads installed packages from the PackageManager and maps each one to an AppInfo. The package
 * name is stored as link and versionCode as progress, the same fields ClassificationAdapter
 * compares against store items. The instance method lists non-system apps, while the static
 * helpers look up a single package. packageManager and lastPackageInfo are static, so every
 * instance and every static call shares and overwrites them.
 */
package com.beldaren.cmcccontacts.Store;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.beldaren.cmcccontacts.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public final class InstalledAppsHelper
{
  /**
   * Holds the result of the latest static lookup; each call replaces it.
   */
  static PackageInfo lastPackageInfo;
  private static PackageManager packageManager;
  List installedPackages;
  private Context context;
  private List appList;

  public InstalledAppsHelper(Context context)
  {
    this.context = context;
    this.appList = new ArrayList();
    packageManager = context.getPackageManager();
  }

  /**
   * 获取非系统应用
   * @return appList
   */
  public final List getUserApps()
  {
	  installedPackages = packageManager.getInstalledPackages(0);
	  // appList is reused: each call clears and refills the same list object, so a list returned
	  // earlier changes too.
	  appList.clear();
		for (int i = 0; i < installedPackages.size(); i++) {
			PackageInfo installedPackage = (PackageInfo) installedPackages.get(i);
			// Apps carrying FLAG_SYSTEM are skipped.
			if ((installedPackage.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
				continue;
			 AppInfo platineUtils = new AppInfo();
			 platineUtils.setIcon(installedPackage.applicationInfo.loadIcon(packageManager));
			 platineUtils.setTitle(installedPackage.applicationInfo.loadLabel(
					packageManager).toString());
			 platineUtils.setLink(installedPackage.packageName);
			 platineUtils.setProgress(installedPackage.versionCode);
			 appList.add(platineUtils);
		}
		return appList;
  }

  /**
   * 根据包名获取版本号，未安装返回-1
   */
	public static int getVersionCode(Context context , String packageName){
		// Starts at -1 so a missing package is reported as -1.
		int versioncode = -1;
		try {
			lastPackageInfo =  context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return versioncode;
		}
		versioncode = lastPackageInfo.versionCode;
		return versioncode;
	}
	
	public static AppInfo getAppInfo(Context context , String packageName){
		AppInfo platineUtils = new AppInfo();
		// Also replaces the shared static packageManager with this context's.
		packageManager = context.getPackageManager();
		try {
			lastPackageInfo =  context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package gives null, not an empty AppInfo.
			return null;
		}

		platineUtils.setIcon(lastPackageInfo.applicationInfo.loadIcon(packageManager));
		platineUtils.setTitle(lastPackageInfo.applicationInfo.loadLabel(
				packageManager).toString());
		platineUtils.setLink(lastPackageInfo.packageName);
		platineUtils.setProgress(lastPackageInfo.versionCode);
		return platineUtils;
	}
	
}
