/*
 * Holds the state of the unlock and pay flow: the vip and device products, the chosen auth and pay
 * types, the order info and the display texts. Products come from cached start params when
 * present; otherwise the constructor runs an update check whose success loads them through
 * ProductLoadConsumer and whose failure posts a message. getProduct picks one of the two products
 * by authType.
 */
package app.unlock.order;

import com.quavetia.app.base.bo.AppStartParams;
import com.quavetia.app.base.bo.product.AppProduct;
import com.quavetia.app.base.enums.CashPayType;
import com.quavetia.app.transfer.bo.OrderStartInfo;
import com.quavetia.app.transfer.enums.AuthType;

import app.server.AccountRepository;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class UnlockViewModel extends ViewModel {
    public final MutableLiveData<AppProduct> vipProduct = new MutableLiveData<>();
    public final MutableLiveData<AppProduct> deviceProduct = new MutableLiveData<>();

    public final MutableLiveData<AuthType> authType = new MutableLiveData<>();
    public final MutableLiveData<CashPayType> payType = new MutableLiveData<>(CashPayType.wx);

    public final MutableLiveData<OrderStartInfo> orderInfo = new MutableLiveData<>();

    /**
     * Holds the update-check subscription started in the constructor; onCleared disposes it.
     */
    public Disposable payDisposable;

    public final MutableLiveData<String> messageText = new MutableLiveData<>();
    public final MutableLiveData<String> progressText = new MutableLiveData<>();
    public final MutableLiveData<String> stateText = new MutableLiveData<>();

    public UnlockViewModel() {
        final AccountRepository repository = AccountRepository.Holder.INSTANCE;
        final AppStartParams params = repository.localStore.startParams;
        if (params != null) {
            vipProduct.setValue(params.getProdAccountVip());
            deviceProduct.setValue(params.getProdDeviceAuth());
        } else {
            // The success value is not used: ProductLoadConsumer reads the products back from the
            // local store.
            payDisposable = repository.checkUpdate()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(new ProductLoadConsumer(this))
                    .subscribe(info -> { }, new UnlockErrorConsumer(this));
        }
    }

    @Override
    public void onCleared() {
        // Disposing stops a pending check, so its callbacks cannot write to a cleared view model.
        if (payDisposable != null && !payDisposable.isDisposed()) {
            payDisposable.dispose();
        }
    }

    public AppProduct getProduct() {
        // Only AuthType.user selects vipProduct; any other value, including null before a choice
        // is made, selects deviceProduct.
        return (AuthType.user.equals(authType.getValue())?vipProduct:deviceProduct).getValue();
    }
}
