/*
 * Parses a message's stored content as a JSON array of AppInfo with Gson.
 */
package app.install;

import com.quavetia.app.transfer.bo.app.AppInfo;
import com.quavetia.app.transfer.db.entity.SessionMessage;

import app.transfer.database.repository.MessageRepository;

import io.reactivex.functions.Function;

import java.util.List;
import com.google.gson.Gson;

public final class SessionMessageToAppsMapper implements Function<SessionMessage, List<AppInfo>> {

    public final InstallAppViewModel viewModel;

    public SessionMessageToAppsMapper(InstallAppViewModel viewModel) {this.viewModel = viewModel;}

    @Override
    public List<AppInfo> apply(SessionMessage message) {
        String content = MessageRepository.SessionMessageStore.getContent(message);
        // Gson gives null for empty content, which RxJava's map turns into an error; malformed
        // JSON throws, so both cases reach the error consumer.
        return (List<AppInfo>) new Gson().fromJson(content, new AppListTypeToken(viewModel).getType());
    }
}
