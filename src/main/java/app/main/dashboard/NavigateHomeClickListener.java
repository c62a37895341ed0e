package app.main.dashboard;

import android.view.View;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.main.dashboard.DashboardFragment;

public final class NavigateHomeClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public NavigateHomeClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Looks up R.id.nav_host_fragment from the fragment and passes it R.id.navigation_home with
     * two null arguments.
     */
    @Override
    public final void onClick(View view) {
        d.h.b.f_2.r(fragment.v0(), R.id.nav_host_fragment).e(R.id.navigation_home, null, null);
    }
}
