/*
 * Item factory that holds the owning activity, which AppSelectClickListener uses to reach the view
 * model and adapter.
 */
package app.select.model;

import com.quavetia.app.transfer.page.app.select.ActivitySelectApp;
import com.quavetia.app.transfer.page.app.select.SelectAppItemHolder;

public class AppSelectHolder extends SelectAppItemHolder.SelectAppItemFactory {
    public final ActivitySelectApp activity;

    public AppSelectHolder(ActivitySelectApp activity) {
        super();
        this.activity = activity;
    }

}
