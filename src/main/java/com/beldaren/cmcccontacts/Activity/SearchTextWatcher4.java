/*
 * Reruns the navigation fragment's search on each text change by storing the text in searchKeyword
 * and calling refreshItems.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 搜索中的监听
 */
final class SearchTextWatcher4 implements TextWatcher {

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	final NavFragment fragment;

	SearchTextWatcher4(NavFragment navfragment) {
		fragment = navfragment;
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		String s = "";
		if (!TextUtils.isEmpty(charsequence))
			s = charsequence.toString();   // 将搜索的字符串打包成变量，便于使用
		// Skips the refresh when the last search found nothing and the new text contains the old
		// keyword, treating the longer query as having no results too. For example, "ab" with no
		// results followed by "abc" leaves searchKeyword as "ab".
		if (fragment.items.size() == 0 && !TextUtils.isEmpty(fragment.searchKeyword)
				&& s.contains(fragment.searchKeyword)) {
			String s1 = (new StringBuilder()).append("预测不会有结果的搜索").append(s).toString();
		} else {
			fragment.searchKeyword = s;   // 记录搜索值并刷新列表
			fragment.refreshItems();
		}
	}
}
