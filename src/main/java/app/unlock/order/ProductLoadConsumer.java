/*
 * Side effect after a successful update check: it reads the start params from the account
 * repository's local store and fills the view model's vip and device products.
 */
package app.unlock.order;

import com.quavetia.app.base.bo.AppStartParams;

import app.server.AccountRepository;
import io.reactivex.functions.Consumer;

/**
 * 获取appStartParams取得正式解锁产品
 */
public final class ProductLoadConsumer implements Consumer {
    public final UnlockViewModel viewModel;

    public ProductLoadConsumer(UnlockViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object t) throws Exception {
        final AppStartParams params = AccountRepository.Holder.INSTANCE.localStore.startParams;
        if (params == null) {
            // Throwing inside doOnSuccess turns the success into an error in the chain, so
            // UnlockErrorConsumer posts its message.
            throw new Exception("找不到解锁产品");
        } else {
            // setValue needs the main thread; in UnlockViewModel the chain is moved to the main
            // thread before this consumer runs.
            viewModel.vipProduct.setValue(params.getProdAccountVip());
            viewModel.deviceProduct.setValue(params.getProdDeviceAuth());
        }
    }
}
