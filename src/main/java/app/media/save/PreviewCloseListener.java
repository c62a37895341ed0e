/*
 * Closes the save preview by calling dismiss on its fragment when clicked. The listener holds the
 * fragment reference for as long as it lives.
 */
package app.media.save;

import android.view.View;

import com.quavetia.app.transfer.page.media.save.SaveMediaPreviewFragment;

public final class PreviewCloseListener implements View.OnClickListener {
    public final SaveMediaPreviewFragment fragment;

    public PreviewCloseListener(SaveMediaPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.dismiss();
    }
}
