/*
 * Posts the activity's jumpRunnable to its handler right away, with no delay, so it runs after the
 * current message on that handler's thread.
 */
package app.transfer.welcome.agreement;

import android.view.View;

import com.quavetia.app.transfer.page.welcome.WelcomeActivity;

public class SplashClickListener implements View.OnClickListener {
	public final WelcomeActivity activity;
	public SplashClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.handler.post(activity.jumpRunnable);
	}
}
