/*
 * A ViewPager that reports taps. It watches touches before normal handling, and when a press lifts
 * within the touch slop of where it went down, it stores the page shown in currentItem and then
 * calls the listener. Swipes still reach the pager unchanged.
 */
package com.belvodex.hmp_tools.view.imageLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片轮播用的 ViewPager：轻点（按下后几乎未移动就抬起）时通知 OnSingleTouchListener，
 * currentItem 为轻点时所在的页
 */
public class ImageViewPager extends ViewPager {
	public int currentItem;
	private OnSingleTouchListener onSingleTouchListener;
	private float downX, downY;
	private final int touchSlop;

	public ImageViewPager(Context context) {
		this(context, null);
	}

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public interface OnSingleTouchListener {
		void onSingleTouch(View v);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Both axes must move less than the slop. With a slop of 16 px, down at (100,200) and
			// up at (110,205) counts as a tap, but up at (130,200) does not.
			if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
				currentItem = getCurrentItem();
				if (onSingleTouchListener != null) {
					onSingleTouchListener.onSingleTouch(this);
				}
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
