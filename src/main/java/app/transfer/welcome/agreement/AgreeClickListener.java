/*
 * Handles the agree button. It saves agree-protocol = true, so a later AgreementViewModel starts
 * as agreed, then sets the shared agreed flag and recomputes canEnter, which observers of those
 * values react to.
 */
package app.transfer.welcome.agreement;

import android.view.View;

import app.net.storage.PrefsStore;

public final class AgreeClickListener implements View.OnClickListener {
  public final UserAgreeFragment fragment;
  public AgreeClickListener(UserAgreeFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void onClick(View v) {
    PrefsStore.Holder.INSTANCE.prefs.edit().putBoolean("agree-protocol", true).apply();
    AgreementViewModel viewModel = fragment.viewModel;
    viewModel.agreed.setValue(Boolean.TRUE);
    viewModel.refreshCanEnter();
  }
}
