/*
 * Draws a row of centred titles over a red underline and scrolls the row when it is wider than the
 * view. setTitles measures each title and stores the widths. updateSpacing, run again on every
 * size change, picks the gap between titles and caches each title's centre x in positions. draw
 * lays text out with the same spacing and draws the underline around indicatorX, which callers set
 * from those positions.
 */
package com.quavetia.app.transfer.page.sms.select;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ll.app.dfly.R;

import java.util.ArrayList;
import java.util.List;

public class UnderlineIndicatorView extends View {
	public final List<String> titles = new ArrayList<>();
	public final List<Float> itemWidths = new ArrayList<>();
	/**
	 * Centre x of each title, recomputed with the spacing; the page listener moves the underline
	 * between these.
	 */
	public final List<Float> positions = new ArrayList<>();
	public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
	public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public float titleHeight;
	public int strokeWidth;
	/**
	 * Pixel size of the dp1 dimension; the text size (15 units), stroke width (2 units) and
	 * minimum gap (10 units) are multiples of it.
	 */
	public final int unit;
	/**
	 * True when titles are spread over the full width with gaps at both ends; false when they use
	 * a fixed gap and the row scrolls.
	 */
	public boolean fitsWidth = true;

	public float itemSpacing = 0;
	public float indicatorWidth = 0;
	public float indicatorX = 0;

	public UnderlineIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		unit = getResources().getDimensionPixelSize(R.dimen.dp1);
		strokeWidth = unit * 2;
		textPaint.setTextSize(15 * unit);
		textPaint.setTextAlign(Paint.Align.CENTER);

		linePaint.setColor(Color.RED);
		linePaint.setStrokeWidth(strokeWidth);
		linePaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Adds the widths of all items before pos, then the gaps before it: pos+1 when a leading edge
	 * gap exists (centerLayout), else pos. For widths 40, 60, 50 with spacing 20 and pos 1, the
	 * centred result is 40 + 2*20 + 30 = 110; without centring it is 40 + 20 + 30 = 90.
	 */
	public static float centerOfItem(int pos, List<Float> itemWidths, boolean centerLayout, float itemSpacing) {
		float left = 0;
		for (int i = 0; i < pos; i++) {
			left += itemWidths.get(i);
		}
		int itemCount = centerLayout ? pos + 1 : pos;
		left += itemSpacing * itemCount;
		float itemWidth = itemWidths.get(pos);
		return left + (itemWidth / 2);
	}

	public final void updateSpacing() {
		int totalWidth = getWidth();
		int itemCount = itemWidths.size();
		if (totalWidth > 0 && itemCount > 0) {
			float itemTotalWidth = 0;
			for (int i = 0; i < itemCount; i++) {
				itemTotalWidth += itemWidths.get(i);
			}
			final float space = totalWidth - itemTotalWidth;
			// Equal spacing needs at least 10 units in each of the itemCount+1 gaps. With width
			// 400, item total 150, three items and unit 2, the space is 250 and the threshold 80,
			// so each gap is 250/4 = 62.5.
			fitsWidth = space >= (itemCount + 1) * 10 * unit;
			itemSpacing = fitsWidth ? space / (itemCount + 1) : 10 * unit;
		} else {
			// Before layout or with no titles the gap is zero and fitsWidth keeps its last value;
			// onSizeChanged recomputes once the view has a width.
			itemSpacing = 0;
		}
		// positions is rebuilt with the same flag and gap that draw uses, so underline targets
		// line up with the drawn text.
		positions.clear();
		for (int i = 0; i < itemWidths.size(); i++) {
			positions.add(centerOfItem(i, itemWidths, fitsWidth, itemSpacing));
		}
	}

	@Override
	public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
		super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
		updateSpacing();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		canvas.drawColor(0xFFEEEEEE);

		final float indicatorX = this.indicatorX;
		float moveX = 0;

		// Scroll to keep the indicator centered, but not past the end of the titles.
		if (!fitsWidth) {
			float half = getWidth() / 2f;
			float delta = indicatorX > half ? indicatorX - half : 0;
			float itemTotalWidth = 0;
			for (Float itemWidth : itemWidths) {
				itemTotalWidth += itemWidth;
			}
			// Only reached with fitsWidth false, so this yields size-1 gaps, matching a row with
			// no edge gaps; maxMoveX is then the content width minus the view width.
			int gapCount = fitsWidth ? itemWidths.size() + 1 : itemWidths.size() - 1;
			float maxMoveX = gapCount * itemSpacing + itemTotalWidth - getWidth();
			moveX = Math.min(delta, maxMoveX);
		}

		// Text and underline are drawn after the shift, so indicatorX and positions are in content
		// coordinates, not screen ones.
		canvas.translate(-moveX, 0);

		final List<String> labels = titles;
		float offsetX = fitsWidth ? itemSpacing : 0;

		float baseline = getHeight() - strokeWidth;
		// Puts the baseline at (height - stroke + titleHeight) / 2, centring the text above the
		// underline; for height 48, stroke 4 and titleHeight 20 that gives 32.
		baseline -= (baseline - titleHeight) / 2;

		for (int i = 0; i < labels.size(); i++) {
			// Skips any title that has no measured width.
			if (i < itemWidths.size()) {
				float itemWidth = itemWidths.get(i);
				String text = labels.get(i);
				float textX = offsetX + (itemWidth / 2);
				canvas.drawText(text, textX, baseline, textPaint);

				offsetX += itemWidth + itemSpacing;
			}
		}

		// Offsetting by half the stroke keeps the whole line inside the view's bottom edge.
		final float lineY = getHeight() - strokeWidth / 2f;
		final float lineStart = indicatorX - indicatorWidth / 2;
		final float lineEnd = indicatorX + indicatorWidth / 2;
		canvas.drawLine(lineStart, lineY, lineEnd, lineY, linePaint);
	}


	public void setTitles(List<String> titles) {
		// Bounds are taken over all titles joined together, so titleHeight covers the tallest
		// glyph of any label and every title shares one baseline.
		String longestText = TextUtils.join("", titles);
		Rect boundsRect = new Rect();
		textPaint.getTextBounds(longestText, 0, longestText.length(), boundsRect);
		titleHeight = boundsRect.height();

		List<Float> widths = new ArrayList<>();
		for (int i = 0; i < titles.size(); i++) {
			final float w = textPaint.measureText(titles.get(i));
			widths.add(w);
		}

		this.titles.clear();
		itemWidths.clear();

		this.itemWidths.addAll(widths);
		this.titles.addAll(titles);
		updateSpacing();
		// Updates spacing immediately, then requests a redraw through postInvalidate, which may be
		// called off the main thread.
		postInvalidate();
	}

}
