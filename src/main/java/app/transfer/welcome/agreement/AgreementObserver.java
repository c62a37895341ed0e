package app.transfer.welcome.agreement;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.welcome.WelcomeActivity;

import d.l.b.r;
import d.n.q;

public final class AgreementObserver implements q<Boolean> {
  public final WelcomeActivity activity;
  public AgreementObserver(WelcomeActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void a(Boolean agreed) {
    // Agreed removes the fragment tagged "agreement". Not agreed adds a new one into fragment_root
    // under that tag.
    d.l.b.a transaction;
    if (agreed) {
      r fragmentManager = activity.D();
      Fragment fragment = fragmentManager.H("agreement");
      // Nothing is tagged "agreement", so nothing needs removing and nothing is committed.
      if (fragment == null) {
        return;
      }
      transaction = new d.l.b.a(fragmentManager);
      transaction.q(fragment);
    } else {
      r fragmentManager = activity.D();
      transaction = new d.l.b.a(fragmentManager);
      Fragment fragment = new UserAgreeFragment();
      fragment.B0(new Bundle());
      transaction.f(R.id.fragment_root, fragment, "agreement", 1);
    }
    transaction.c();
  }
}
