/*
 * Success path of the update check: stores the returned AppPublishInfo and recomputes canEnter.
 * The cast fails if the stream emits any other type.
 */
package app.transfer.welcome.agreement;

import com.quavetia.app.base.bo.AppPublishInfo;
import io.reactivex.functions.Consumer;

public final class PublishInfoConsumer implements Consumer {
  public final AgreementViewModel viewModel;
  public PublishInfoConsumer(AgreementViewModel viewModel) {
    this.viewModel = viewModel;
  }
  @Override
  public final void accept(Object info) {
    viewModel.publishInfo.setValue((AppPublishInfo) info);
    viewModel.refreshCanEnter();
  }
}
