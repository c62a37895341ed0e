package app.media.grid;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.media.preview.ImagePreviewFragment;

import com.quavetia.app.transfer.bo.image.ImageData;

import d.l.b.r;
import d.l.b.w;

import java.util.ArrayList;

/**
 * Builds one ImagePreviewFragment per item and reports to the optional listener after each super.g
 * call.
 */
public class ImagePagerAdapter extends w {
    public ArrayList<ImageData> items = new ArrayList<>();
    public ItemDestroyListener listener = null;

    @Override
    public int c() {
        return items.size();
    }

    @Override
    public Fragment i(int position) {
        ImageData data = items.get(position);
        Fragment f = new ImagePreviewFragment();

        Bundle arguments = new Bundle();
        // The item is passed as a string under "args_item", so the preview fragment must read that
        // same key.
        arguments.putString("args_item", new f.d.b.i_2().i(data));
        f.B0(arguments);
        return f;
    }

    @Override
    public void g(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The listener runs only after super.g has finished. A null listener is allowed and
        // skipped.
        super.g(container, position, object);
        if (listener != null)
            listener.onItemDestroyed(position);
    }

    public interface ItemDestroyListener {
        void onItemDestroyed(int position);
    }

    public ImagePagerAdapter(r fm, ItemDestroyListener listener) {
        super(fm, 1);
        this.listener = listener;
    }
}
