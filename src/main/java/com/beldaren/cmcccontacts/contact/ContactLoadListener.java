package com.beldaren.cmcccontacts.contact;

/**
 * 当联系信息可用时通知
 */
public interface ContactLoadListener{
	
	 /**
     * 执行必要的处理，以显示更新的数据。
     */
    void onLoaded();
}
