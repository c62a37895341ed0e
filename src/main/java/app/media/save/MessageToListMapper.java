/*
 * Maps a SessionMessage to its content, parsed as a JSON list of ImageData. It runs inside the
 * view model's load on the io scheduler, so any parse exception goes to that chain's error
 * consumer.
 */
package app.media.save;

import app.transfer.database.repository.MessageRepository;

import com.quavetia.app.transfer.db.entity.SessionMessage;

import java.util.List;
import com.google.gson.Gson;
import io.reactivex.functions.Function;

public final class MessageToListMapper implements Function {
    public final MediaSaveViewModel viewModel;

    public MessageToListMapper(MediaSaveViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object value) {
        MediaSaveViewModel model = viewModel;
        SessionMessage message = (SessionMessage) value;
        String content = MessageRepository.SessionMessageStore.getContent(message);
        // Gson returns null for empty content, and RxJava's map rejects a null result with a
        // NullPointerException, so the error path then posts null to mediaList.
        return (List) new Gson().fromJson(content, new MediaListTypeToken(model).getType());
    }
}
