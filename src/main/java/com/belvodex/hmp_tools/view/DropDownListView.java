/*
 * ListView that turns a downward drag at the top into a refresh request and a footer button into a
 * load-more request. Touch events grow the header's top padding as the finger moves, and releasing
 * past a threshold calls onDropDown, which blocks further pulls until onDropDownComplete. The
 * footer disables itself on click until onBottomComplete, and the same enabled flag keeps
 * auto-load from firing twice.
 */
package com.belvodex.hmp_tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、点击底部加载更多的 ListView。
 * 下拉样式开启时列表带一个自己的头（位置 0），关闭时去掉；底部样式开启时带“更多”按钮作脚。
 */
public class DropDownListView extends ListView implements AbsListView.OnScrollListener {
	private static final String HEADER_PULL = "下拉刷新";
	private static final String HEADER_RELEASE = "松开刷新";
	private static final String LOADING = "加载中…";
	private static final String FOOTER_MORE = "点击加载更多";

	private boolean isDropDownStyle = true;
	private boolean isOnBottomStyle = true;
	private boolean isAutoLoadOnBottom = false;
	private boolean isDropDownLoading = false;

	private TextView headerLayout;
	private Button footerButton;
	private CharSequence headerSecondText = "";
	private OnDropDownListener onDropDownListener;

	/** 下拉：按下时的 Y，-1 为未在顶部按下 */
	private float downY = -1;
	private int pullDistance;

	public DropDownListView(Context context) {
		super(context);
		init(context);
	}

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Base padding of 12 dp; the bottom padding keeps this value throughout, so the touch code
		// reads it back as the base.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		headerLayout = new TextView(context);
		headerLayout.setGravity(Gravity.CENTER);
		headerLayout.setPadding(0, pad, 0, pad);
		setHeaderText(HEADER_PULL);
		footerButton = new Button(context);
		footerButton.setText(FOOTER_MORE);
		addHeaderView(headerLayout);
		addFooterView(footerButton);
		// Registered through super, so the list hears its own scroll events; a later
		// setOnScrollListener call replaces this listener and stops auto-load.
		super.setOnScrollListener(this);
	}

	public interface OnDropDownListener {
		void onDropDown();
	}

	public void setOnDropDownListener(OnDropDownListener onDropDownListener) {
		this.onDropDownListener = onDropDownListener;
	}

	/** 点击底部时先显示加载中，再交给监听 */
	public void setOnBottomListener(final OnClickListener onBottomListener) {
		footerButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays disabled until onBottomComplete, which also stops auto-load
				// from clicking it again.
				footerButton.setText(LOADING);
				footerButton.setEnabled(false);
				onBottomListener.onClick(v);
			}
		});
	}

	public void setDropDownStyle(boolean isDropDownStyle) {
		// Only a change of value adds or removes the view, so repeating the same setting never
		// adds the header twice.
		if (this.isDropDownStyle != isDropDownStyle) {
			this.isDropDownStyle = isDropDownStyle;
			if (isDropDownStyle) {
				addHeaderView(headerLayout);
			} else {
				removeHeaderView(headerLayout);
			}
		}
	}

	public void setOnBottomStyle(boolean isOnBottomStyle) {
		if (this.isOnBottomStyle != isOnBottomStyle) {
			this.isOnBottomStyle = isOnBottomStyle;
			if (isOnBottomStyle) {
				addFooterView(footerButton);
			} else {
				removeFooterView(footerButton);
			}
		}
	}

	public void setAutoLoadOnBottom(boolean isAutoLoadOnBottom) {
		this.isAutoLoadOnBottom = isAutoLoadOnBottom;
	}

	/** 开始下拉刷新 */
	private void onDropDown() {
		if (isDropDownStyle && !isDropDownLoading && onDropDownListener != null) {
			isDropDownLoading = true;
			setHeaderText(LOADING);
			onDropDownListener.onDropDown();
		}
	}

	public void onDropDownComplete(CharSequence secondText) {
		headerSecondText = secondText;
		onDropDownComplete();
	}

	/** 刷新结束：头恢复，并滚过头，使第一行内容在最上 */
	public void onDropDownComplete() {
		isDropDownLoading = false;
		setHeaderText(HEADER_PULL);
		// Position 0 is the header; moving to 1 hides it once refreshing ends, but only when a row
		// follows it and the list is still at the top.
		if (isDropDownStyle && getAdapter() != null && getAdapter().getCount() > 1 && getFirstVisiblePosition() == 0) {
			setSelection(1);
		}
	}

	public void onBottomComplete() {
		footerButton.setText(FOOTER_MORE);
		footerButton.setEnabled(true);
	}

	private void setHeaderText(String text) {
		// Text passed to onDropDownComplete(CharSequence) stays as a second line under every later
		// header text.
		headerLayout.setText(headerSecondText.length() == 0 ? text : text + "\n" + headerSecondText);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isDropDownStyle && !isDropDownLoading) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Tracking starts only when the press lands while the header is the first visible
				// item; otherwise -1 waits for a MOVE that reaches the top.
				downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				pullDistance = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY < 0 && getFirstVisiblePosition() == 0) {
					downY = ev.getY();
				}
				if (downY >= 0) {
					// The pull is half the finger travel and never negative; with density 2 the
					// base is 24 px and the threshold 72 px, so the finger must move past about
					// 144 px.
					pullDistance = (int) Math.max(0, (ev.getY() - downY) / 2);
					headerLayout.setPadding(0, headerLayout.getPaddingBottom() + pullDistance, 0, headerLayout.getPaddingBottom());
					setHeaderText(pullDistance > headerLayout.getPaddingBottom() * 3 ? HEADER_RELEASE : HEADER_PULL);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Padding is reset first; the release check still works because the bottom
				// padding, and so the threshold, did not change.
				headerLayout.setPadding(0, headerLayout.getPaddingBottom(), 0, headerLayout.getPaddingBottom());
				boolean release = downY >= 0 && pullDistance > headerLayout.getPaddingBottom() * 3;
				downY = -1;
				pullDistance = 0;
				if (release) {
					onDropDown();
				} else {
					setHeaderText(HEADER_PULL);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/** 自动加载：滚到最后一项时按一下底部按钮 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// First visible plus visible count equals the total only when the final item is on screen,
		// which is the footer when it is shown; the enabled check stops repeated clicks while a
		// load is running.
		if (isAutoLoadOnBottom && isOnBottomStyle && footerButton.isEnabled() && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount == totalItemCount) {
			footerButton.performClick();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
