/*
 * Runnable that shows the popup at offset 0,0 with no gravity in the window of the anchor view,
 * discarding any exception thrown by showAtLocation.
 */
package app.ui.dialog;

import android.view.Gravity;
import android.view.View;

public class ShowPopupRunnable implements Runnable {
    public final SoftInputPopupWindow popup;
    public final View anchor;

    public ShowPopupRunnable(SoftInputPopupWindow popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }

    public void run() {
        try {
            this.popup.showAtLocation(this.anchor, Gravity.NO_GRAVITY, 0, 0);
        } catch (Exception ignored) {
        }

    }
}
