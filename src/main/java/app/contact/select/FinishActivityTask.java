/*
 * Finishes the activity only when it is neither finishing nor destroyed, so running it more than
 * once does no harm.
 */
package app.contact.select;

import com.quavetia.app.transfer.page.contact.select.ActivityContactSelector;

public final class FinishActivityTask implements Runnable {
	public final ActivityContactSelector activity;

	@Override
	public final void run() {
		if (!activity.isFinishing() && !activity.isDestroyed()) {
			activity.finish();
		}
	}

	public FinishActivityTask(ActivityContactSelector activity) {
		this.activity = activity;
	}
}
