/*
 * Both public loaders read and trim the whole raw file again on each call, then scan it line by
 * line. A line is a header only if, after trimming, it starts with '[' and ends with ']'. Category
 * ids are positions, so the nth header of loadCategories and the counter of loadSmsByCategory
 * agree as long as both read the same file.
 */
package com.beldaren.cmcccontacts.export;

import android.content.Context;

import com.beldaren.cmcccontacts.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 推荐短信：随应用发布的res/raw/sms_templates.txt，"[分类名]"一行开始一个分类，其后每行一条短信。
 */
public final class DataManager {
	private Context context;

	public DataManager(Context context) {
		this.context = context;
	}

	/** 分类列表，每项含title和category_id（按顺序从1起）；读取失败时为null */
	public final ArrayList loadCategories() {
		ArrayList lines = readLines();
		if (lines == null)
			return null;
		ArrayList categories = new ArrayList();
		for (Object line : lines) {
			String text = (String) line;
			if (text.startsWith("[") && text.endsWith("]")) {
				HashMap category = new HashMap();
				// Taken from size()+1 before the add, so the first header gets "1" and the second
				// "2".
				category.put("category_id", String.valueOf(categories.size() + 1));
				category.put("title", text.substring(1, text.length() - 1));
				categories.add(category);
			}
		}
		return categories;
	}

	/** 某一分类下的短信内容；读取失败时为null */
	public final ArrayList loadSmsByCategory(int categoryId) {
		ArrayList lines = readLines();
		if (lines == null)
			return null;
		ArrayList texts = new ArrayList();
		// Lines before the first header are seen with current 0, so they are returned only for
		// categoryId 0.
		int current = 0;
		for (Object line : lines) {
			String text = (String) line;
			// Example with lines [A], x, [B], y and categoryId 2: current becomes 1 and x is
			// skipped, then current becomes 2 and y is kept.
			if (text.startsWith("[") && text.endsWith("]"))
				current++;
			else if (current == categoryId && text.length() > 0)
				texts.add(text);
		}
		return texts;
	}

	private ArrayList readLines() {
		ArrayList lines = new ArrayList();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(R.raw.sms_templates), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null)
				lines.add(line.trim());
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			// null, not an empty list, tells callers the file could not be read.
			return null;
		}
		return lines;
	}
}
