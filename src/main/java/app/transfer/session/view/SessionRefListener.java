/*
 * Implements the soft input popup's listener interface for the session activity, and adds no
 * callback code of its own.
 */
package app.transfer.session.view;

import com.quavetia.app.transfer.page.session.ActivitySession;

import app.ui.dialog.SoftInputPopupWindow;

public final class SessionRefListener implements SoftInputPopupWindow.SoftInputListener {
    public final ActivitySession session;

    public SessionRefListener(ActivitySession session) {
        this.session = session;
    }
}
