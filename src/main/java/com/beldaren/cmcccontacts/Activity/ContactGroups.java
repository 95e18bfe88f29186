/*
 * Keeps the navigation groups of the contacts list as static shared state: a key-to-label map and
 * a list of NavigationHistory entries looked up by key. refreshGroups must run after
 * AppDataManager has its department tree. It decides which groups are enabled from the user's
 * company and location depth, and it creates or disables one company_N group per top-level
 * sub-department. collectHandles then turns the top-level departments, plus the user's own and
 * parent departments when those groups are enabled, into an int array of handles.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Data.TCompany;
import com.beldaren.cmcccontacts.Data.TDepartment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ContactGroups {
	public static String frequentKey = "frequent";

	// 本手机
	public static String phoneKey = "phone";

	// 单位
	public static String companyKeyPrefix = "company_";

	// 全单位
	public static String allCompanyLabel = "全单位";

	// 本部门
	public static String ownDeptKey = "own_dept";

	// 其他部门
	public static String otherDeptKey = "other_dept";

	public static String frequentLabel = "常用";

	// 本手机
	public static String phoneLabel = "本手机";

	// 本部门
	public static String ownDeptLabel = "本部门";

	public static String otherDeptLabel = "其他部门";

	/**
	 * Maps a group key to its display label; refreshGroups overwrites company_N labels with
	 * department names.
	 */
	public static HashMap groupMap = new HashMap();

	/**
	 * NavigationHistory entries in insertion order; findGroup scans this list, so keys are
	 * expected to be unique.
	 */
	static ArrayList groups = new ArrayList();

	/**
	 * Builds a company group key, e.g. 3 gives "company_3".
	 */
	private static String makeCompanyKey(int subCompanyId) {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append(companyKeyPrefix);
		localStringBuilder.append(subCompanyId);

		return localStringBuilder.toString();
	}

	static {

		// company_0 starts as the whole-company group, but refreshGroups renames it to the first
		// sub-department when one exists.
		groupMap.put(phoneKey, phoneLabel);
		groupMap.put(frequentKey, frequentLabel);
		groupMap.put(ownDeptKey, ownDeptLabel);
		groupMap.put(otherDeptKey, otherDeptLabel);
		groupMap.put(makeCompanyKey(0), allCompanyLabel);

		groups.add(new NavigationHistory(phoneKey));
		groups.add(new NavigationHistory(frequentKey, (byte) 0));
		groups.add(new NavigationHistory(ownDeptKey));
		groups.add(new NavigationHistory(otherDeptKey));
		NavigationHistory localNavigationHistory = new NavigationHistory(
				makeCompanyKey(0));
		groups.add(localNavigationHistory);
	}

	/**
	 * Linear search by exact key; returns null when no group has that key.
	 */
	static NavigationHistory findGroup(String key) {
		Iterator localIterator = groups.iterator();

		while (localIterator.hasNext()) {
			NavigationHistory localNavigationHistory = (NavigationHistory) localIterator
					.next();

			if (!(localNavigationHistory.key.equals(key)))
				continue;

			return localNavigationHistory;
		}

		return null;
	}

	public static void refreshGroups() {
		boolean enabled = AppDataManager.hasData();

		NavigationHistory local = findGroup(frequentKey);
		local.enabled = enabled;

		// When a local-contacts department exists, index 0 of topDepart's sub-departments is
		// skipped in everything below.
		int skipOne = AppDataManager.getLocalContactsDepart() == null ? 0 : 1;

		TDepartment topDepart = AppDataManager.topDepart;
		TDepartment userTopDept = topDepart.SubDeparts(skipOne);
		// The company is found by the name of the first non-skipped sub-department and may be
		// null, leaving actualLevel at 1.
		TCompany userCompany = AppDataManager.companiesParser.findCompanyByName(userTopDept.name());

		int actualLevel = 1;

		if (userCompany != null) {

			if (userCompany.site != null) {
				Settings.setSetting("UserLocation", userCompany.site);
				Settings.commit();

				TDepartment loc = AppDataManager.getUserLocationDepart();
				int level = 1;

				// Counts the chain from loc up to the root: loc→A→top gives level 4 at exit, so
				// actualLevel 3; a null loc gives 0.
				for (TDepartment dept = loc; dept != null; level += 1)
					dept = dept.Parent();
				actualLevel = level - 1;
			}

			AppDataManager.companiesParser.defaultCompany = userCompany;
			Settings.setSetting("defaultCompanyId", userCompany.id);
			Settings.setSetting("UserTrueName", userCompany.user);
			Settings.commit();
		}

		local = findGroup(ownDeptKey);
		// Own-department needs a depth above 2 and other-department a depth above 3, so the
		// location has a parent to show.
		local.enabled = (actualLevel > 2);
		local.dirty = true;
		local.clear();

		local = findGroup(otherDeptKey);
		local.enabled = (actualLevel > 3);
		local.dirty = true;
		local.clear();

		int i = 0;
		
		// company_i is tied to sub-department i+skipOne, so with skipOne 1 and four
		// sub-departments, company_0 to company_2 are refreshed.
		for (i = 0; i < topDepart.subDepartsSize() - skipOne; i++) {
			String key = makeCompanyKey(i);

			groupMap.put(key,
					topDepart.SubDeparts(i + skipOne).name());

			NavigationHistory group = findGroup(key);

			if (group == null) {
				group = new NavigationHistory(key);
				groups.add(group);
			}

			group.value = topDepart.SubDeparts(i + skipOne)
					.name();

			group.enabled = true;
			group.dirty = true;
			group.stack.clear();
		}

		// Continues from the first unused index and disables stale company_N groups left from an
		// earlier, larger tree.
		while (true) {
			NavigationHistory group = findGroup(makeCompanyKey(i));

			if (group == null)
				break;

			group.enabled = false;
			group.dirty = true;
			i++;
		}
	}

	/**
	 * Local departments come first and are kept only when includeLocal is set. Just before the
	 * first non-local department that follows a local one, the user's location department and its
	 * parent are added if their groups are enabled. With no local departments, those two are never
	 * added.
	 */
	public static int[] collectHandles(boolean includeLocal) {

		ArrayList localArrayList = new ArrayList();

		boolean hasLocal = false;
		boolean userAdded = false;
		for (int i = 0; i < AppDataManager.topDepart.subDepartsSize(); i++) {
			TDepartment localTDepartment = AppDataManager.topDepart
					.SubDeparts(i);

			if (localTDepartment.IsLocal()) {
				hasLocal = true;

				if (includeLocal)
					localArrayList.add(localTDepartment);

				continue;
			}

			if (hasLocal && !userAdded) {
				TDepartment loc = AppDataManager.getUserLocationDepart();

				if (ContactGroups.findGroup(ContactGroups.ownDeptKey).enabled)
					localArrayList.add(loc);

				if (ContactGroups.findGroup(ContactGroups.otherDeptKey).enabled)
					localArrayList.add(loc.Parent());

				userAdded = true;
			}

			localArrayList.add(localTDepartment);
		}

		// Converts the collected departments to their handles in the same order.
		int[] arrayOfInt = new int[localArrayList.size()];
		int i = 0;
		Iterator localIterator = localArrayList.iterator();

		while (localIterator.hasNext()) {
			TDepartment dept = (TDepartment) localIterator.next();
			int handle = dept.getHandle();

			arrayOfInt[i] = handle;
			i += 1;
		}

		return arrayOfInt;
	}
}
