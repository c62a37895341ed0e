/*
 * On a load error, drops the stored subscription and sets loadFail; the Throwable itself is
 * ignored. LoadStateObserver leaves the loading dialog as it is for loadFail.
 */
package app.contact.select;

import com.quavetia.app.transfer.enums.LoadState;

import io.reactivex.functions.Consumer;

public class LoadErrorHandler implements Consumer<Throwable> {
    public final ContactSelectorViewModel viewModel;

    public LoadErrorHandler(ContactSelectorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable e) {
        viewModel.loadSubscription = null;
        viewModel.loadState.setValue(LoadState.loadFail);
    }
}
