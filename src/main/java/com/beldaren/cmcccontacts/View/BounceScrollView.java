/*
 * A ScrollView that, when dragged past its top or bottom, moves its single child by half the
 * finger distance and on release animates it back to where it was. The first child is captured
 * after inflation. originalRect keeps the child's bounds from the first overscroll move until
 * release. pulling marks whether lastY already holds a position from the current drag.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {
	private View contentView;

	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 根据 XML 生成视图工作完成.该函数在生成视图的最后调用，在所有子视图添加完之后.
	 */
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	private float lastY;

	private Rect originalRect = new Rect();

	private boolean pulling = false;

	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				// An empty rect means no pull was recorded, so there is nothing to move back.
				if (!originalRect.isEmpty()) {
					TranslateAnimation tranAnim = new TranslateAnimation(0,
							0, contentView.getTop(), originalRect.top);// x轴开始的位置0类表示开始的位置，y轴开始的位置
					tranAnim.setDuration(200);// 动画持续时间200ms
					contentView.startAnimation(tranAnim);// 启动动画
					contentView.layout(originalRect.left, originalRect.top,
							originalRect.right, originalRect.bottom);// 显示最终的位置
					originalRect.setEmpty();
				}
				// Every release ends the drag, so the next one starts from its own first move.
				pulling = false;

				break;
			case MotionEvent.ACTION_MOVE:
				float nowY = ev.getY();
				// Positive when the finger moves up; for example, lastY 100 and nowY 140 give -40,
				// which moves the content down by 20.
				int deltaY = (int) (lastY - nowY);
				if (!pulling) {
					// The first move of a drag has no valid lastY yet, so it moves nothing.
					deltaY = 0;
				}
				lastY = nowY;
				// offset is the largest scroll position, so both ends of the scroll range qualify.
				int offset = contentView.getMeasuredHeight() - getHeight();
				int scrollY2 = getScrollY();// 滚动的范围

				if (scrollY2 == 0 || scrollY2 == offset) {
					// 已经到顶部或者底部的时候
					// 或根据下拉距离先定位动画的结束位置;
					if (originalRect.isEmpty()) {
						originalRect.set(contentView.getLeft(),
								contentView.getTop(), contentView.getRight(),
								contentView.getBottom());
					}
					contentView.layout(contentView.getLeft(), contentView.getTop()
							- deltaY / 2, contentView.getRight(),
							contentView.getBottom() - deltaY / 2);
				}
				pulling = true;
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
