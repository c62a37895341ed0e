package app.install;

import com.quavetia.app.transfer.bo.app.AppInfo;
import com.quavetia.app.transfer.db.entity.SessionMessage;

import app.data.MessageStore;

import g.a.r.c_2;

import java.util.List;

public final class SessionMessageToAppsMapper implements c_2<SessionMessage, List<AppInfo>> {

    public final InstallAppViewModel viewModel;

    public SessionMessageToAppsMapper(InstallAppViewModel viewModel) {this.viewModel = viewModel;}

    @Override
    public List<AppInfo> apply(SessionMessage message) {
        // The payload is read from the shared message store by message.
        String content = MessageStore.INSTANCE.getPayload(message);
        // The token supplies List<AppInfo> as the target type; the unchecked cast relies on it.
        return (List<AppInfo>) new f.d.b.i_2().e(content, new AppListTypeToken(viewModel).b);
    }
}
