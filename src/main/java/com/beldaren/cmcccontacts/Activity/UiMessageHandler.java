/*
 * Acts on two message codes and ignores the rest. Code 3 builds the bottom menu once its data is
 * loaded. Code 2 swaps the menu layout for the input panel and hides the more button.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 响应UI消息，修改UI视图布局
 */
final class UiMessageHandler extends Handler {
	UiMessageHandler(LCCompanyNewsActivity instance) {
		owner = instance;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			//菜单配置已加载，生成底部菜单
			case 3:
				LCCompanyNewsActivity.showMenu(owner);
				break;
			//显示新闻输入面板
			case 2:
				owner.bottomLayout.setVisibility(View.GONE);
				owner.bottomContainer.setVisibility(View.VISIBLE);
				owner.switchMoreButton.setVisibility(View.GONE);
				break;

			default:
					break;
		}
	}
	final LCCompanyNewsActivity owner;
}
