/*
 * Observer of the gallery's image list that copies each delivered list into the grid adapter's
 * items. It clears first, so every delivery replaces the contents instead of adding to them.
 */
package shared.common.app.transfer.page.gallery.image;

import androidx.lifecycle.Observer;

import com.quavetia.app.transfer.bo.image.ImageData;
import com.quavetia.app.transfer.page.media.gallary.FragmentImageGrid;

import java.util.List;

/**
 * Puts the gallery's images into the grid; a null list empties it.
 */
public class GridImageObserver implements Observer<List<ImageData>> {
    public final FragmentImageGrid fragment;

    public GridImageObserver(FragmentImageGrid fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<ImageData> images) {
        fragment.adapter.items.clear();
        if (images != null) {
            fragment.adapter.items.addAll(images);
        }
        // A full refresh is signalled because any part of the list may have changed.
        fragment.adapter.notifyDataSetChanged();
    }
}
