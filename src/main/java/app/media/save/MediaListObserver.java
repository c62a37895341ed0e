/*
 * LiveData observer that replaces the grid fragment adapter's items with each new media list it
 * receives.
 */
package app.media.save;

import com.quavetia.app.transfer.bo.image.ImageData;
import com.quavetia.app.transfer.page.media.save.MediaGridFragment;

import java.util.List;
import androidx.lifecycle.Observer;

/**
 * 更新图片列表
 */
public class MediaListObserver implements Observer {
    public final MediaGridFragment fragment;

    public MediaListObserver(MediaGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // A null value passes this cast and goes straight to setItems.
        List<ImageData> data = (List<ImageData>) o;
        fragment.adapter.setItems(data);
    }
}
