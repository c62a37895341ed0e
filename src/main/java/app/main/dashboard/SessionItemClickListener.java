/*
 * Opens the session page for a tapped session row. The holder supplies the bound session, and the
 * adapter passed in as the click listener supplies the fragment whose activity starts the page. A
 * row with no bound session does nothing.
 */
package app.main.dashboard;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavetia.app.transfer.db.entity.Session;
import com.quavetia.app.transfer.page.session.ActivitySession;

public final class SessionItemClickListener implements View.OnClickListener {
    public final SessionViewHolder holder;
    public final SessionViewHolder.OnSessionClickListener listener;

    public SessionItemClickListener(SessionViewHolder sessionViewHolder, SessionViewHolder.OnSessionClickListener onSessionClickListener) {
        this.holder = sessionViewHolder;
        this.listener = onSessionClickListener;
    }

    @Override
    public final void onClick(View view) {
        SessionViewHolder sessionViewHolder = this.holder;
        final SessionViewHolder.OnSessionClickListener onSessionClickListener = this.listener;
        Session session = sessionViewHolder.session;
        // bind() stores whatever item it is given, including null, so a row without a session
        // ignores taps.
        if (session != null) {
            sessionViewHolder.clearSelection();
            // open the session page
            Context context = ((DashboardSessionAdapter) onSessionClickListener).fragment.requireActivity();
            String sessionId = session.getSessionId();
            Intent intent = new Intent(context, ActivitySession.class);
            intent.putExtra("session-id", sessionId);
            context.startActivity(intent);
        }
    }
}
