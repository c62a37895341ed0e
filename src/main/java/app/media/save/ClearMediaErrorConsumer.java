package app.media.save;

import com.quavetia.app.transfer.bo.image.ImageData;

import java.util.List;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.functions.Consumer;

/**
 * Any error while loading the list publishes null, so observers of mediaList must handle a null
 * list.
 */
public final class ClearMediaErrorConsumer implements Consumer {
    public final MediaSaveViewModel viewModel;

    public ClearMediaErrorConsumer(MediaSaveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object value) {
        MediaSaveViewModel model = viewModel;
        {
            MutableLiveData<List<ImageData>> mediaList = model.mediaList;
            mediaList.postValue(null);
        }
    }
}
