/*
 * Error handler for a message send: on any error it marks the packed message sendFail in memory
 * only, and MessageSaveTask then stores it.
 */
package app.transfer.session.view;

import com.quavetia.app.transfer.busyness.transfer.session.MessagePack;
import com.quavetia.app.transfer.enums.MessageState;

import io.reactivex.functions.Consumer;

public final class SendFailConsumer implements Consumer {
    public final MessagePack pack;

    @Override
    public final void accept(Object object) {
        MessagePack message = this.pack;
        Throwable error = (Throwable)object;
        message.message.setState(MessageState.sendFail);
    }

    public SendFailConsumer(MessagePack pack) {
        this.pack = pack;
    }
}
