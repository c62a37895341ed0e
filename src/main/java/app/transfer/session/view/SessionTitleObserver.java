/*
 * Shows each session title in the screen's title view. Once a title is known, it adds the
 * FragSession chat fragment to the root container if that fragment is not already there.
 */
package app.transfer.session.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.session.ActivitySession;
import com.quavetia.app.transfer.page.session.frag.FragSession;

public final class SessionTitleObserver implements Observer {
    public final ActivitySession session;

    @Override
    public final void onChanged(Object object) {
        ActivitySession activity = this.session;
        String title = (String)object;
        activity.titleView.setText(title != null?title:"");
        // A null title only blanks the text. The instanceof check keeps repeated titles from
        // adding a second FragSession on top of the first.
        if(title != null && !(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_root) instanceof FragSession)) {
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = new FragSession();
            fragment.setArguments(new Bundle());
            transaction.add(R.id.fragment_root, fragment, "connect");
            transaction.commit();
        }

    }

    public SessionTitleObserver(ActivitySession session) {
        this.session = session;
    }
}
