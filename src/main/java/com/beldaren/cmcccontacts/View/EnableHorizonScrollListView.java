/*
 * A ListView that lets horizontal drags reach its children. From each ACTION_DOWN it sums the
 * absolute x and y movement, and it declines to intercept once the horizontal total exceeds the
 * vertical total. Every other case is left to ListView's own interception.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 *  处理方法: 1. ACTION_DOWN 时, 初始化 横向和纵向的值totalDx/totalDy都为零,
 *             记录当前位置, 作为lastX/Y
 *          2. ACTION_MOVE 时, 把move距离 位置差距累计到total中, 再更新lastX/Y. 假定坐标系, x向右轴, y向下轴
 *              2.1 计算移动距离..
 *              2.2 累加到总移动变量中 totalDx/totalDy
 *              2.3 保存最后坐标, lastX/Y
 *              2.4 当totalDx大于totalDy, 返回false, 不拦截本次触摸事件..
 * */
public class EnableHorizonScrollListView extends ListView {

	public EnableHorizonScrollListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		//去除左右滑到极限后 item边缘出现的阴影
		this.setFadingEdgeLength(0);
	}

	public EnableHorizonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//去除左右滑到极限后 item边缘出现的阴影
		this.setFadingEdgeLength(0);
	}

	public EnableHorizonScrollListView(Context context) {
		super(context);
		//去除左右滑到极限后 item边缘出现的阴影
		this.setFadingEdgeLength(0);
	}
	
	/**
	 * The totals and last positions are cleared on every ACTION_DOWN, so each gesture is judged on
	 * its own.
	 */
	private float totalDx = 0;
	private float totalDy = 0;
	private float lastX = 0;
	private float lastY = 0;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			lastY = ev.getY();
			totalDx = 0;
			totalDy = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			
			// Absolute steps let back-and-forth motion add up: moves of (+10,+3) then (-10,+3)
			// give totalDx 20 and totalDy 6, so the event is not intercepted even though the net x
			// change is 0.
			float dx = Math.abs(x - lastX);
			float dy = Math.abs(y - lastY);
			
			totalDx += dx;
			totalDy += dy;
			
			lastX = x;
			lastY = y;
			
			// 当totalDx大于totalDy, 返回false, 不拦截本次触摸事件..
			if (totalDx > totalDy){
				return false;
			}
			
			break;
		}
		
		// Vertical-dominant moves, ties, ACTION_UP and ACTION_CANCEL go to ListView, which may
		// intercept in order to scroll.
		return super.onInterceptTouchEvent(ev);
	}

}
