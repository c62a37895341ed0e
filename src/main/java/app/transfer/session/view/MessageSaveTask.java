/*
 * Runs when a message send finishes, whether it succeeded or failed. It writes the message's
 * current state to the database, then sets the view model's scroll position to the message's
 * index.
 */
package app.transfer.session.view;

import com.quavetia.app.transfer.busyness.transfer.session.MessagePack;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import app.transfer.database.repository.MessageRepository;

import io.reactivex.functions.Action;

import java.util.Objects;

public final class MessageSaveTask implements Action {
    public final SessionViewModel viewModel;
    public final MessagePack pack;
    public final int position;

    @Override
    public final void run() {
        SessionViewModel viewModel = this.viewModel;
        MessagePack message = this.pack;
        int position = this.position;
        Objects.requireNonNull(viewModel);
        SessionMessage sessionMessage = message.message;
        // doFinally runs after the success or failure consumer has set the state, so this update
        // stores that state.
        MessageRepository.SessionMessageStore.database.daoSession.getSessionMessageDao().update(sessionMessage);
        viewModel.scrollPosition.setValue(Integer.valueOf(position));
    }

    public MessageSaveTask(SessionViewModel viewModel, MessagePack message, int position) {
        this.viewModel = viewModel;
        this.pack = message;
        this.position = position;
    }
}
