/*
 * Runs on subscribe and stores the stream's Subscription on the FileTask, giving the task a handle
 * that can cancel the download.
 */
package app.file.download;

import org.reactivestreams.Subscription;
import io.reactivex.functions.Consumer;

public final class SubscriptionSaver implements Consumer {
    public final ReceiveViewModel.FileTask state;

    public SubscriptionSaver(ReceiveViewModel.FileTask state) {
        this.state = state;
    }

    @Override
    public final void accept(Object object) {
        Subscription subscription = (Subscription) object;
        state.disposable = subscription;
    }
}
