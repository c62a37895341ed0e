/*
 * Observer of the current page. Each time the page changes, it rewrites the preview's vPageIndex
 * text from the page number and the pager adapter's current count.
 */
package shared.common.app.transfer.page.gallery.image;

import androidx.lifecycle.Observer;

import com.quavetia.app.transfer.page.media.gallary.FragmentImagePreview;

import java.util.Locale;

/**
 * Shows the current page one-based, e.g. page 0 of 12 reads "1 / 12".
 */
public class PageChangeObserver implements Observer<Integer> {
    public final FragmentImagePreview fragment;

    public PageChangeObserver(FragmentImagePreview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer page) {
        // A null page is shown as the first page.
        int current = page == null ? 0 : page;
        int total = fragment.adapter.getCount();
        fragment.vPageIndex.setText(String.format(Locale.CHINA, "%d / %d", current + 1, total));
    }
}
