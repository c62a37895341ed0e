/*
 * Click handler that sends the dashboard back to the home destination through the activity's
 * navigation controller.
 */
package app.main.dashboard;

import android.view.View;

import androidx.navigation.Navigation;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.main.dashboard.DashboardFragment;

public final class NavigateHomeClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public NavigateHomeClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The controller is found through the activity's nav host; requireActivity throws if the
        // fragment is detached when the click arrives.
        Navigation.findNavController(fragment.requireActivity(), R.id.nav_host_fragment).navigate(R.id.navigation_home, null, null);
    }
}
