/*
 * Error handler for the heartbeat timer stream: on any error it sets the heartbeat value to null,
 * and the error itself is not used.
 */
package app.transfer.session.view;

import io.reactivex.functions.Consumer;

public final class ReconnectErrorConsumer implements Consumer {
    public final SessionViewModel viewModel;

    @Override
    public final void accept(Object object) {
        SessionViewModel viewModel = this.viewModel;
        Throwable error = (Throwable)object;
        viewModel.heartBeat.setValue(null);
    }

    public ReconnectErrorConsumer(SessionViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
