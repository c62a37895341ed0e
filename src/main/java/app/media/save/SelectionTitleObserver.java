/*
 * Observer that ignores its value and rebuilds the toolbar title from the media list size and the
 * selected count, then refreshes the button state.
 */
package app.media.save;

import com.quavetia.app.transfer.bo.image.ImageData;
import com.quavetia.app.transfer.page.media.save.MediaGridFragment;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import androidx.lifecycle.Observer;

// 更新标题信息显示
public class SelectionTitleObserver implements Observer {
    public final MediaGridFragment fragment;

    public SelectionTitleObserver(MediaGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // 更新选择的条数信息
        List<ImageData> data = fragment.viewModel.mediaList.getValue();
        int length = 0;
        if (data != null) {
            length = data.size();
        }
        // Throws NullPointerException if selectedItems holds no value.
        int count = Objects.requireNonNull(fragment.viewModel.selectedItems.getValue()).size();
        // The first number counts unselected items: 10 items with 3 selected reads 7/10.
        fragment.toolbar.setTitle(String.format(Locale.CHINA, "保存 ( %d/%d )", length - count, length));
        // 更新下载按钮状态
        fragment.updateButtonState();
    }
}
