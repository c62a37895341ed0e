/*
 * Click handler that opens and closes the session info panel. Each click either adds a
 * SessionInfoFragment to the root container or removes the one already there, and swaps the info
 * icon to match. The fragment is found by its class simple name, so adding and lookup must use the
 * same tag.
 */
package app.transfer.session.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.session.ActivitySession;
import app.session.frag.SessionInfoFragment;

public final class ConnectFabClickListener implements View.OnClickListener {
    public final ActivitySession session;

    @Override
    public final void onClick(View view) {
        ActivitySession activity = this.session;
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment infoFragment = manager.findFragmentByTag(SessionInfoFragment.class.getSimpleName());
        FragmentTransaction transaction;
        // No fragment with that tag means the panel is closed, so this click opens it and shows
        // the close icon.
        if(infoFragment == null) {
            activity.customBarInfoView.setImageResource(R.drawable.ic_baseline_close_24);
            transaction = manager.beginTransaction();
            Fragment fragment = new SessionInfoFragment();
            fragment.setArguments(new Bundle());
            transaction.add(R.id.fragment_root, fragment, SessionInfoFragment.class.getSimpleName());
        } else {
            activity.customBarInfoView.setImageResource(R.drawable.ic_round_notes_24);
            transaction = manager.beginTransaction();
            transaction.remove(infoFragment);
        }

        transaction.commit();
    }

    public ConnectFabClickListener(ActivitySession session) {
        this.session = session;
    }
}
