/*
 * Observer of the image list for the preview fragment. It replaces the adapter's pages, then moves
 * the pager to the view model's currentPage and writes the same one-based index text that
 * PageChangeObserver writes.
 */
package shared.common.app.transfer.page.gallery.image;

import androidx.lifecycle.Observer;

import com.quavetia.app.transfer.bo.image.ImageData;
import com.quavetia.app.transfer.page.media.gallary.FragmentImagePreview;

import java.util.List;
import java.util.Locale;

/**
 * Fills the preview pager with the gallery's images and opens it at currentPage.
 */
public class PreviewImageObserver implements Observer<List<ImageData>> {
    public final FragmentImagePreview fragment;

    public PreviewImageObserver(FragmentImagePreview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<ImageData> images) {
        // The pages are replaced, not appended, so a new list never shows twice.
        fragment.adapter.items.clear();
        if (images != null) {
            fragment.adapter.items.addAll(images);
        }
        fragment.adapter.notifyDataSetChanged();
        Integer page = fragment.viewModel.currentPage.getValue();
        int current = page == null ? 0 : page;
        // The jump comes after notifyDataSetChanged, so the pager already knows the new page
        // count; false skips the scroll animation.
        fragment.vPreviewViewPager.setCurrentItem(current, false);
        fragment.vPageIndex.setText(String.format(Locale.CHINA, "%d / %d", current + 1, fragment.adapter.getCount()));
    }
}
