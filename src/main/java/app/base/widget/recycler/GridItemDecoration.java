/*
 * Sets each cell's offsets from its adapter position alone: the column is the position modulo
 * spanCount, and the left and right shares of the spacing are split by column so that the gaps add
 * up evenly across a row.
 */
package app.base.widget.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid with spanCount columns. With includeEdge the outer edges
 * get a gap too; without it only the gaps between cells are kept, so every column stays equally
 * wide. For example, 3 columns and spacing 12 without edges give the columns 0+8, 4+4 and 8+0
 * pixels left and right.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int spacing;
    public final boolean includeEdge;

    public GridItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position; it keeps no gap.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Each item is counted as one span, and spanCount must be above 0, since it divides here
        // and below.
        int column = position % spanCount;
        if (includeEdge) {
            // With edges, 3 columns and spacing 12 give left and right of 12+4, 8+8 and 4+12: each
            // column loses 16 pixels and every inner gap is 4+8. Integer division rounds when
            // spacing is not a multiple of spanCount.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // The first row also gets the top edge.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Every row but the first is set off from the row above.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
