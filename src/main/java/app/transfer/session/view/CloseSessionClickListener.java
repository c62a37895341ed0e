/*
 * Click handler that closes the session screen by finishing the ActivitySession it was built with.
 */
package app.transfer.session.view;

import android.view.View;

import com.quavetia.app.transfer.page.session.ActivitySession;

public final class CloseSessionClickListener implements View.OnClickListener {
    public final ActivitySession session;

    @Override
    public final void onClick(View view) {
        this.session.finish();
    }

    public CloseSessionClickListener(ActivitySession session) {
        this.session = session;
    }
}
