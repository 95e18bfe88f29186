/*
 * Single-method callback that receives the complete export JSON as one string.
 */
package com.beldaren.cmcccontacts.export;

public interface ExportCallback {
	
	/**
	 * 数据导出完毕
	 */
	void onDataReady(String jsonString);
}
