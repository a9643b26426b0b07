package com.project.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The channel pages. In zoom mode a swipe moves the zoomed picture instead of the page.
 */
public class GLPager extends ViewPager {
	private boolean _zoomMode = false;

	public GLPager(Context context) {
		super(context);
	}

	public GLPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setZoomMode(boolean zoomMode) {
		_zoomMode = zoomMode;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return !_zoomMode && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return !_zoomMode && super.onTouchEvent(event);
	}
}
