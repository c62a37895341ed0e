/*
 * Ties the session row factory to a dashboard fragment, whose activity is used when a row is
 * tapped.
 */
package app.main.dashboard;

import com.quavetia.app.transfer.page.main.dashboard.DashboardFragment;

public class DashboardSessionAdapter extends SessionViewHolder.SessionAdapter {

    public final DashboardFragment fragment;

    public DashboardSessionAdapter(DashboardFragment fragment) {
        this.fragment = fragment;
    }
}
