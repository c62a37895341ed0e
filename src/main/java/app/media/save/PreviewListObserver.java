/*
 * Observer that appends each received media list to the preview pager's adapter, refreshes it,
 * then jumps to the selected position.
 */
package app.media.save;

import com.quavetia.app.transfer.bo.image.ImageData;
import com.quavetia.app.transfer.page.media.save.SaveMediaPreviewFragment;

import java.util.List;
import androidx.lifecycle.Observer;

// 更新左右翻页选项卡
public class PreviewListObserver implements Observer {

    public final SaveMediaPreviewFragment fragment;

    public PreviewListObserver(SaveMediaPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        List<ImageData> data = (List<ImageData>) o;
        fragment.adapter.items.addAll(data);
        fragment.adapter.notifyDataSetChanged();
        Integer position = fragment.viewModel.selectedPosition.getValue();
        // Set after the refresh so the pager already holds the page; a null position opens the
        // first page.
        fragment.vPreviewViewPager.setCurrentItem(position == null ? 0 : position);
    }
}
