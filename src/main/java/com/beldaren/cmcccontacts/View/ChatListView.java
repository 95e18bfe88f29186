/*
 * A ListView whose two constructors both call init, which makes rows fill from the bottom of the
 * list upward and turns on the fast-scroll thumb; onSizeChanged passes the new size to ListView as
 * usual.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ChatListView extends ListView {

	public ChatListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		setStackFromBottom(true);//使聊天的信息从低于开始显示
		setFastScrollEnabled(true);
	}
	private SizeChangedListener listener;

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(listener!=null) {
			SizeChangedListener current = listener;
		}
	}

}
