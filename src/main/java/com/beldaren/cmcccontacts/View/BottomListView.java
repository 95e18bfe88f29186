package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BottomListView extends ListView{

	public BottomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	public BottomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public BottomListView(Context context) {
		super(context);
		init();
	}

	private void init(){
		// Items are stacked from the bottom, so short chat lists sit against the lower edge.
		setStackFromBottom(true);//使聊天的信息从低于开始显示
		setFastScrollEnabled(true);
	}

	private SizeChangedListener sizeListener;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The old and new heights are passed on, which lets the listener react when the keyboard
		// resizes the list.
		if(sizeListener!=null) sizeListener.onSizeChanged(oldh, h);
	}

	public final void setSizeListener(SizeChangedListener listener){
		this.sizeListener = listener;
	}

}
