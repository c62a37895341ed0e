/*
 * Reacts to each new app list by handing it to the activity's adapter and then refreshing the
 * selection buttons, in that order, so the buttons are refreshed after the adapter holds the new
 * items.
 */
package app.select.model;

import com.quavetia.app.transfer.bo.app.AppInfo;
import com.quavetia.app.transfer.page.app.select.ActivitySelectApp;

import androidx.lifecycle.Observer;

import java.util.List;

public class AppListObserver implements Observer {
    public final ActivitySelectApp activity;

    public AppListObserver(ActivitySelectApp activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List<AppInfo> appInfos = (List<AppInfo>) o;
        activity.adapter.setItems(appInfos);
        activity.updateSelectButtons();
    }

}
