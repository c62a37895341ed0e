/*
 * Implements ImageGridAdapter.ItemClickListener for the grid fragment and keeps only a final
 * reference to that fragment.
 */
package shared.common.app.transfer.page.gallery.image;

import app.media.grid.ImageGridAdapter;

import com.quavetia.app.transfer.page.media.gallary.FragmentImageGrid;

/**
 * The grid adapter's listener; a tapped cell reaches the grid fragment's view model through it.
 */
public class GridItemClickListener implements ImageGridAdapter.ItemClickListener {
    public final FragmentImageGrid fragment;

    public GridItemClickListener(FragmentImageGrid fragment) {
        this.fragment = fragment;
    }
}
