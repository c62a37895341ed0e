package app.transfer.welcome.agreement;

import com.quavetia.app.base.bo.AppPublishInfo;

public final class NoUpdateConsumer implements g.a.r.b {
  public final AgreementViewModel viewModel;
  public NoUpdateConsumer(AgreementViewModel viewModel) {
    this.viewModel = viewModel;
  }
  @Override
  public final void accept(Object throwable) {
    // Any failure counts as no update, so entry waits on consent only.
    viewModel.publishInfo.i(AppPublishInfo.noUpdate());
    viewModel.refreshCanEnter();
  }
}
