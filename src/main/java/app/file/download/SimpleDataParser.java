/*
 * Turns a session message into the file list stored as its content: MessageRepository reads the
 * text and Gson parses it.
 */
package app.file.download;

import com.quavetia.app.transfer.db.entity.SessionMessage;

import app.transfer.database.repository.MessageRepository;

import java.util.List;
import com.google.gson.Gson;
import io.reactivex.functions.Function;

public final class SimpleDataParser implements Function {
    public final ReceiveViewModel owner;

    public SimpleDataParser(ReceiveViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object message) {
        ReceiveViewModel owner = this.owner;
        SessionMessage sessionMessage = (SessionMessage) message;
        // The message's stored detail text is converted to a List whose element type comes from
        // FileListTypeToken.
        String json = MessageRepository.SessionMessageStore.getContent(sessionMessage);
        // Gson returns null rather than a list when the content string is null or empty.
        return (List) new Gson().fromJson(json, new FileListTypeToken(owner).getType());
    }
}
