/*
 * Error branch of the update-check subscription. It logs a fixed line, ignores the throwable and
 * posts AppPublishInfo.noUpdate(), so observers of publishInfo still get a value when the request
 * fails.
 */
package app.transfer.uc.order;

import android.util.Log;

import com.quavetia.app.base.bo.AppPublishInfo;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class CheckUpdateErrorHandler implements Consumer {
    public final AboutViewModel viewModel;

    public CheckUpdateErrorHandler(final AboutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        Objects.requireNonNull(viewModel);
        Log.d("AboutActivityVModel", "check update fail.");
        viewModel.publishInfo.postValue(AppPublishInfo.noUpdate());
    }
}
