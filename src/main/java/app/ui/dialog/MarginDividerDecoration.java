/*
 * Draws a one-pixel line in a single color below each visible RecyclerView child, inset by the
 * margin on both sides. getItemOffsets reserves that pixel under every item, and onDraw paints
 * into the reserved strip.
 */
package app.ui.dialog;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MarginDividerDecoration extends RecyclerView.ItemDecoration {
    public final ColorDrawable divider;
    public final int margin;

    public final Rect bounds = new Rect();

    public final int dividerHeight;

    public MarginDividerDecoration(int color, int margin) {
        this.divider = new ColorDrawable(color);
        this.margin = margin;
        this.dividerHeight = 1;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        rect.set(0, 0, 0, this.dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = this.margin;
        // The right edge mirrors the left inset: a 1080 px wide list with margin 48 gets a line
        // from x 48 to 1032.
        int right = parent.getWidth() - this.margin;
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, this.bounds);
            // Adding translationY keeps the line attached to the item while it moves in an
            // animation.
            int bottom = this.bounds.bottom + Math.round(child.getTranslationY());
            int top = bottom - this.dividerHeight;
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }

    }
}
