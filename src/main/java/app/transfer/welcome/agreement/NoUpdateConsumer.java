/*
 * Error path of the update check: any failure is treated as "no update". publishInfo still becomes
 * non-null, so the user can enter once agreed.
 */
package app.transfer.welcome.agreement;

import com.quavetia.app.base.bo.AppPublishInfo;
import io.reactivex.functions.Consumer;

public final class NoUpdateConsumer implements Consumer {
  public final AgreementViewModel viewModel;
  public NoUpdateConsumer(AgreementViewModel viewModel) {
    this.viewModel = viewModel;
  }
  @Override
  public final void accept(Object throwable) {
    viewModel.publishInfo.setValue(AppPublishInfo.noUpdate());
    viewModel.refreshCanEnter();
  }
}
