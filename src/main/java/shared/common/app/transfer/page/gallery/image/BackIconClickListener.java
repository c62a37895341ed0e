/*
 * Click listener holding the preview fragment. It calls the fragment's dismiss on every click and
 * does no state check of its own.
 */
package shared.common.app.transfer.page.gallery.image;

import android.view.View;

import com.quavetia.app.transfer.page.media.gallary.FragmentImagePreview;

/**
 * Back icon of the preview: closes the preview, back to the grid.
 */
public final class BackIconClickListener implements View.OnClickListener {
    public final FragmentImagePreview fragment;

    public BackIconClickListener(FragmentImagePreview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
