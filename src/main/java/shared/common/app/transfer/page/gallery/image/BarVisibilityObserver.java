/*
 * Observer that keeps at most one preview fragment, tagged "preview", in the gallery activity's
 * root_view container. It looks the fragment up by tag on each change, so a repeated value does
 * nothing.
 */
package shared.common.app.transfer.page.gallery.image;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.media.gallary.ActivityImageGallery;
import com.quavetia.app.transfer.page.media.gallary.FragmentImagePreview;

/**
 * Adds the preview pager over the grid when barVisible turns true and removes it when it turns
 * false (or null).
 */
public class BarVisibilityObserver implements Observer<Boolean> {
    public final ActivityImageGallery activity;

    public BarVisibilityObserver(ActivityImageGallery activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean visible) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment preview = manager.findFragmentByTag("preview");
        if (visible != null && visible) {
            // The tag lookup keeps a second preview from stacking when true is delivered again,
            // for example when the observer is attached anew.
            if (preview == null) {
                Fragment frag = new FragmentImagePreview();
                frag.setArguments(new Bundle());
                manager.beginTransaction().add(R.id.root_view, frag, "preview").commit();
            }
        } else if (preview != null) {
            // commit is asynchronous, so the fragment leaves on a later pass of the main loop, not
            // within this call.
            manager.beginTransaction().remove(preview).commit();
        }
    }
}
