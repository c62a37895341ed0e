package app.transfer.welcome.agreement;

import com.quavetia.app.base.bo.AppPublishInfo;

public final class PublishInfoConsumer implements g.a.r.b {
  public final AgreementViewModel viewModel;
  public PublishInfoConsumer(AgreementViewModel viewModel) {
    this.viewModel = viewModel;
  }
  @Override
  public final void accept(Object info) {
    // Stores the fetched info, then recomputes canEnter.
    viewModel.publishInfo.i((AppPublishInfo) info);
    viewModel.refreshCanEnter();
  }
}
