/*
 * Forwards a click to the preview fragment's Refreshable listener. The listener is read at click
 * time, so one set later still receives clicks, and a null listener makes the click do nothing.
 */
package app.media.save;

import android.view.View;

import app.ui.callback.Refreshable;

public final class PlayerClickListener implements View.OnClickListener {
    public final SavePreviewPageFragment fragment;

    public PlayerClickListener(SavePreviewPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Refreshable callback = fragment.listener;
        if (callback != null) {
            callback.onRefresh();
        }
    }
}
