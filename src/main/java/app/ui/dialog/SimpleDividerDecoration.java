/*
 * Draws a one-pixel line in a single color below each visible RecyclerView child, indented by the
 * margin on the left only. getItemOffsets adds that pixel below every item, and onDraw fills the
 * reserved strip.
 */
package app.ui.dialog;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    public final ColorDrawable divider;
    public final int margin;

    public final Rect bounds = new Rect();

    public final int dividerHeight;

    public SimpleDividerDecoration(int color, int margin) {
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
        // Unlike the left edge, the right edge is not inset: with a 1080 px list and margin 48 the
        // line spans x 48 to 1080.
        int right = parent.getWidth();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, this.bounds);
            // translationY is added so the line follows the item during animated moves; bounds is
            // one Rect reused for every child and every call.
            int bottom = this.bounds.bottom + Math.round(child.getTranslationY());
            int top = bottom - this.dividerHeight;
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }

    }
}
