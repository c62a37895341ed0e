package app.transfer.welcome.agreement;

import com.quavetia.app.base.bo.AppPublishInfo;

import d.n.p;
import d.n.x;

import app.server.AccountRepository;
import app.net.storage.PrefsStore;

public class AgreementViewModel extends x {
  
  /**
   * The start time is fixed when the model is created.
   */
  public final p<Long> startTime = new p<>(System.currentTimeMillis());
  public final p<Boolean> agreed = new p<>(false);
  public final p<AppPublishInfo> publishInfo = new p<>(null);
  public final p<Boolean> canEnter = new p<>(false);
  
  public AgreementViewModel() {
    // Same preference key that AgreeClickListener writes.
    this.agreed.i(PrefsStore.Holder.INSTANCE.preferences.getBoolean("agree-protocol", false));
    // Always false here, because publishInfo is still null.
    this.refreshCanEnter();
    AccountRepository accountRepository = AccountRepository.Holder.INSTANCE;
    accountRepository.checkUpdate()
      .k(g.a.o.a.a.a())
      .l(
        new PublishInfoConsumer(this),
        new NoUpdateConsumer(this)
      );
  }
  
  public final void refreshCanEnter() {
    Boolean isAgreed = this.agreed.d();
    assert isAgreed != null;
    // Entry needs both consent and a finished update check. Success and failure both set
    // publishInfo.
    boolean canEnter = isAgreed && this.publishInfo.d() != null;
    this.canEnter.i(canEnter);
  }
}
