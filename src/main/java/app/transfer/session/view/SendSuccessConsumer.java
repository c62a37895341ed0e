/*
 * Success handler for a message send. It stores the returned Long as the message's receive time
 * and marks the message sendSuccess, in memory only; MessageSaveTask then persists both.
 */
package app.transfer.session.view;

import com.quavetia.app.transfer.busyness.transfer.session.MessagePack;
import com.quavetia.app.transfer.enums.MessageState;

import io.reactivex.functions.Consumer;

public final class SendSuccessConsumer implements Consumer {
    public final MessagePack pack;

    @Override
    public final void accept(Object object) {
        MessagePack pack = this.pack;
        Long timeReceived = (Long)object;
        pack.message.setTimeReceived(timeReceived);
        pack.message.setState(MessageState.sendSuccess);
    }

    public SendSuccessConsumer(MessagePack pack) {
        this.pack = pack;
    }
}
