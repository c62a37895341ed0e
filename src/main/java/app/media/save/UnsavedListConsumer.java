/*
 * Success handler for loading the media list. It posts the parsed list, then posts a new selection
 * holding each item whose save path is empty or null.
 */
package app.media.save;

import android.text.TextUtils;

import com.quavetia.app.transfer.bo.image.ImageData;

import java.util.HashSet;
import java.util.List;
import io.reactivex.functions.Consumer;

public class UnsavedListConsumer implements Consumer {
    public final MediaSaveViewModel viewModel;

    public UnsavedListConsumer(MediaSaveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object value) {
        MediaSaveViewModel model = viewModel;
        List<ImageData> dataList = (List<ImageData>) value;
        model.mediaList.postValue(dataList);

        // 自动选中
        HashSet<ImageData> pending = new HashSet<>();
        for (ImageData item : dataList) {
            if (TextUtils.isEmpty(item.getSavePath())) {
                pending.add(item);
            }
        }
        model.selectedItems.postValue(pending);
    }
}
