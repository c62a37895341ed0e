/*
 * Reacts to canEnter by enabling or disabling the start button. When canEnter is true, it
 * schedules jumpRunnable, delayed by whatever remains of one second since startTime.
 */
package app.transfer.welcome.agreement;

import android.graphics.Color;

import com.quavetia.app.transfer.page.welcome.WelcomeActivity;

import androidx.lifecycle.Observer;

public final class WelcomeStateObserver implements Observer<Boolean> {
  public final WelcomeActivity activity;
  public WelcomeStateObserver(WelcomeActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onChanged(Boolean canStart) {
    // The text is set to white on every change, whether the button ends up enabled or not.
    activity.readyGoText.setTextColor(Color.WHITE);
    activity.readyGoButton.setEnabled(canStart);
    if (canStart) {
      AgreementViewModel viewModel = activity.viewModel;
      long currentTimeMillis = System.currentTimeMillis();
      // keep the welcome page visible for at least one second
      long delay = 1000L - (currentTimeMillis - viewModel.startTime.getValue());
      if (delay > 0L) {
        activity.handler.postDelayed(activity.jumpRunnable, delay);
      } else {
        activity.handler.post(activity.jumpRunnable);
      }
    }
  }
}
