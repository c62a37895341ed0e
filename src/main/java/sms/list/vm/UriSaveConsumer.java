/*
 * Consumer that ignores its item and posts the URI it was built with to the view model's exportUri
 * LiveData. postValue may be called from any thread and delivers the value on the main thread.
 */
package sms.list.vm;

import android.net.Uri;

import com.quavetia.app.transfer.page.sms.select.ActivitySmsSelector;
import io.reactivex.functions.Consumer;

public final class UriSaveConsumer implements Consumer {

    public final ActivitySmsSelector selector;
    public final Uri uri;

    public UriSaveConsumer(ActivitySmsSelector selector, Uri uri) {
        this.selector = selector;
        this.uri = uri;
    }

    @Override
    public final void accept(Object o) {
        ActivitySmsSelector selector= this.selector;
        Uri uri = this.uri;
        selector.viewModel.exportUri.postValue(uri);
    }
}
