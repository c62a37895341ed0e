/*
 * Observer that rewrites the preview page counter from the selected position and the adapter
 * count, ignoring the value passed in.
 */
package app.media.save;

import com.quavetia.app.transfer.page.media.save.SaveMediaPreviewFragment;

import java.util.Locale;
import androidx.lifecycle.Observer;

// 当前页面位置信息
public class PageIndexObserver implements Observer {

    public final SaveMediaPreviewFragment fragment;

    public PageIndexObserver(SaveMediaPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Integer position = fragment.viewModel.selectedPosition.getValue();
        int current = position == null ? 0 : position;
        int total = fragment.adapter.getCount();
        // Shown one-based: position 0 of 5 reads "1 / 5", and a null position also reads as the
        // first page.
        fragment.vPageIndex.setText(String.format(Locale.CHINA, "%d / %d", current + 1, total));
    }
}
