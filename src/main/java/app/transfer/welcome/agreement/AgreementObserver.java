/*
 * Adds or removes the agreement fragment as the agreed flag changes. On false it adds a new
 * UserAgreeFragment into fragment_root under the tag "agreement". On true it removes the fragment
 * found under that tag, or does nothing if no such fragment exists.
 */
package app.transfer.welcome.agreement;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.welcome.WelcomeActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

public final class AgreementObserver implements Observer<Boolean> {
  public final WelcomeActivity activity;
  public AgreementObserver(WelcomeActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onChanged(Boolean agreed) {
    FragmentTransaction transaction;
    // agreed is unboxed, so a null value would throw NullPointerException; the view model's agreed
    // starts as false.
    if (agreed) {
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      Fragment fragment = fragmentManager.findFragmentByTag("agreement");
      if (fragment == null) {
        return;
      }
      transaction = fragmentManager.beginTransaction();
      transaction.remove(fragment);
    } else {
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      transaction = fragmentManager.beginTransaction();
      Fragment fragment = new UserAgreeFragment();
      fragment.setArguments(new Bundle());
      transaction.add(R.id.fragment_root, fragment, "agreement");
    }
    // commit applies the change later on the main thread, and it throws if the activity's state
    // has already been saved.
    transaction.commit();
  }
}
