/*
 * Pages through a list of ImageData, creating each page as an ImagePreviewFragment that receives
 * its item as a JSON argument. The page count and page contents come straight from the public
 * items list. That list must be filled before the pager asks for pages, and it must keep its order
 * while shown.
 */
package app.media.grid;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.media.preview.ImagePreviewFragment;

import com.quavetia.app.transfer.bo.image.ImageData;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import com.google.gson.Gson;

/**
 * Builds one ImagePreviewFragment per item and reports to the optional listener after each super.destroyItem
 * call.
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<ImageData> items = new ArrayList<>();
    public ItemDestroyListener listener = null;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        ImageData data = items.get(position);
        Fragment f = new ImagePreviewFragment();

        Bundle arguments = new Bundle();
        // The item travels as a JSON string under the key args_item, so ImageData only needs to be
        // serializable by Gson.
        arguments.putString("args_item", new Gson().toJson(data));
        f.setArguments(arguments);
        return f;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The listener runs only after super.destroyItem has finished. A null listener is allowed and
        // skipped.
        super.destroyItem(container, position, object);
        if (listener != null)
            listener.onItemDestroyed(position);
    }

    public interface ItemDestroyListener {
        void onItemDestroyed(int position);
    }

    public ImagePagerAdapter(FragmentManager fm, ItemDestroyListener listener) {
        // With this behavior only the page in view is resumed, and the other fragments stay at a
        // lower lifecycle state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.listener = listener;
    }
}
