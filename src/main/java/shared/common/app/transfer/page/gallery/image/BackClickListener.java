/*
 * Click listener holding the grid fragment. On click it finishes the fragment's host activity,
 * which ends the gallery.
 */
package shared.common.app.transfer.page.gallery.image;

import android.app.Activity;
import android.view.View;

import com.quavetia.app.transfer.page.media.gallary.FragmentImageGrid;

/**
 * Toolbar back arrow of the grid: closes the gallery.
 */
public final class BackClickListener implements View.OnClickListener {
    public final FragmentImageGrid fragment;

    public BackClickListener(FragmentImageGrid fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Activity activity = fragment.getActivity();
        // getActivity is null once the fragment is detached, and the click is then ignored.
        if (activity != null) {
            activity.finish();
        }
    }
}
