/*
 * Shows the update-check result on the about screen, once for each value the LiveData emits. A
 * null result leaves the views untouched. A publish flag of 0 shows the no-upgrade text in grey on
 * a transparent card. Any other flag shows the prefixed version name and keeps the card's current
 * background.
 */
package app.transfer.uc.order;

import android.graphics.Color;
import android.view.View;

import com.ll.app.dfly.R;
import com.quavetia.app.base.bo.AppPublishInfo;
import com.quavetia.app.transfer.page.uc.AboutActivity;

import androidx.lifecycle.Observer;

import java.util.Objects;

public final class AboutUpdateObserver implements Observer {
    public final AboutActivity activity;

    public AboutUpdateObserver(final AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        AppPublishInfo uInfo = (AppPublishInfo) o;
        // Throws NullPointerException when the observer was built without a screen, before any
        // view is touched.
        Objects.requireNonNull(activity);
        if (null == uInfo) {
        } else if (uInfo.getPublishFlag() == 0) {
            activity.vUpdateTipLayout.setVisibility(View.VISIBLE);
            activity.vUpdateTip.setText(activity.getString(R.string.upgrade_none));
            int color =
                    0xff565656;
            activity.vUpdateTip.setTextColor(color);
            activity.vUpdateTipLayout.setCardBackgroundColor(Color.TRANSPARENT);
        } else {
            activity.vUpdateTipLayout.setVisibility(View.VISIBLE);
            String verName = uInfo.getVerName();
            // A null version name becomes an empty string, so the template never formats the
            // literal text "null".
            String s = activity.getString(R.string.upgrade_prefix, verName == null ? "" : verName);
            activity.vUpdateTip.setText(s);
        }
    }
}
