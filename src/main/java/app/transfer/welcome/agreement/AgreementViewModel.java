/*
 * Holds the welcome page's state: the start time, whether the user has agreed, the result of the
 * update check, and canEnter. The constructor loads agreed from preferences, computes canEnter and
 * starts the update check. Either consumer then sets publishInfo and recomputes, so canEnter
 * becomes true once both agreed and publishInfo are set.
 */
package app.transfer.welcome.agreement;

import com.quavetia.app.base.bo.AppPublishInfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.server.AccountRepository;
import app.net.storage.PrefsStore;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AgreementViewModel extends ViewModel {
  
  /**
   * Creation time of the view model; WelcomeStateObserver measures the page's minimum display time
   * from it.
   */
  public final MutableLiveData<Long> startTime = new MutableLiveData<>(System.currentTimeMillis());
  public final MutableLiveData<Boolean> agreed = new MutableLiveData<>(false);
  public final MutableLiveData<AppPublishInfo> publishInfo = new MutableLiveData<>(null);
  public final MutableLiveData<Boolean> canEnter = new MutableLiveData<>(false);
  
  public AgreementViewModel() {
    this.agreed.setValue(PrefsStore.Holder.INSTANCE.prefs.getBoolean("agree-protocol", false));
    this.refreshCanEnter();
    AccountRepository accountRepository = AccountRepository.Holder.INSTANCE;
    // Results are delivered on the main thread, which the consumers' setValue calls require.
    accountRepository.checkUpdate()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        new PublishInfoConsumer(this),
        new NoUpdateConsumer(this)
      );
  }
  
  public final void refreshCanEnter() {
    Boolean isAgreed = this.agreed.getValue();
    assert isAgreed != null;
    // Example: agreed is true but the check is still pending (publishInfo is null), so canEnter
    // stays false.
    boolean canEnter = isAgreed && this.publishInfo.getValue() != null;
    this.canEnter.setValue(canEnter);
  }
}
