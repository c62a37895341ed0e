/*
 * Adds a tint strip under a translucent status bar. The constructor reads the window's
 * translucent-status flag, and only when it is set builds a full-width view as tall as the bar and
 * attaches it, hidden, to the decor view. The caller then colours the view and shows it, and
 * getStatusBarHeight gives the strip's height.
 */
package app.utils.ui.status;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Tint behind a translucent status bar, for systems that cannot colour the bar itself (below API
 * 21): a view of the bar's height laid at the top of the window's decor view. It is only made when
 * the window's status bar is translucent (enabled); it starts hidden.
 */
public class StatusBarHelper {

    public final boolean enabled;

    /**
     * The tint view; null when not enabled.
     */
    public final View view;

    public StatusBarHelper(Activity activity) {
        Window window = activity.getWindow();
        int flags = window.getAttributes().flags;
        // The flag is read once, here, so setting it on the window afterwards creates no view.
        enabled = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        if (enabled) {
            view = new View(activity);
            // FrameLayout params fit the decor view, which is a FrameLayout, and top gravity pins
            // the strip over the status bar area.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
            params.gravity = Gravity.TOP;
            view.setLayoutParams(params);
            view.setVisibility(View.GONE);
            ((ViewGroup) window.getDecorView()).addView(view);
        } else {
            // Both branches must assign the final field; a disabled helper keeps view null, so
            // callers check enabled first.
            view = null;
        }
    }

    /**
     * The system's status bar height in pixels, 0 when the system does not name one.
     */
    public static int getStatusBarHeight(Resources resources) {
        // The name is resolved in the platform's android package at run time, and an id of 0 means
        // no such resource.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
