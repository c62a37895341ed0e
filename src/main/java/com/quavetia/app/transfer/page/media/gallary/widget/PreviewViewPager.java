/*
 * Preview pager that lets a zoomed ImageViewTouch pan horizontally before a swipe turns the page.
 */
package com.quavetia.app.transfer.page.media.gallary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class PreviewViewPager extends ViewPager {

	public PreviewViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof ImageViewTouch) {
			// True while the image can still pan by dx, so the pager leaves the drag to the image
			// until it hits an edge.
			return ((ImageViewTouch) v).canScroll(dx) || super.canScroll(v, checkV, dx, x, y);
		}
		return super.canScroll(v, checkV, dx, x, y);
	}

}
