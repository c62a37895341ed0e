/*
 * Finishes the capture activity when run, but only when it is neither finishing nor destroyed
 * already, so a second run does nothing.
 */
package app.capture.scan;

import com.quavetia.app.base.page.capture.CaptureActivity2;

public final class ActivityFinisher implements Runnable {

    public final CaptureActivity2 activity;

    public ActivityFinisher(CaptureActivity2 activity) {
        this.activity = activity;
    }

    public void run() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }
}
