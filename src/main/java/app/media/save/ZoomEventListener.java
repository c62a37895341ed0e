/*
 * On a confirmed single tap on the zoomable image, calls the preview fragment's Refreshable
 * listener if one is set. This is the same callback that the player click uses.
 */
package app.media.save;

import app.ui.callback.Refreshable;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class ZoomEventListener implements ImageViewTouch.OnImageViewTouchSingleTapListener {
    public final SavePreviewPageFragment fragment;

    public ZoomEventListener(SavePreviewPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSingleTapConfirmed() {
        Refreshable callback = fragment.listener;
        if (callback != null) {
            callback.onRefresh();
        }
    }
}
