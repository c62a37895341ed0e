/*
 * Holds the dashboard's session list, which is loaded once from the session store when the view
 * model is built and is sorted newest first.
 */
package app.main.dashboard;

import app.transfer.database.repository.MessageRepository;

import com.quavetia.app.transfer.db.entity.Session;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.List;

public class SessionListViewModel extends ViewModel {
    /**
     * 会话列表
     */
    public MutableLiveData<List<Session>> sessions = new MutableLiveData<>();

    public SessionListViewModel() {
        new MutableLiveData<>();
        // Reads every stored session on the constructing thread; setValue below must run on the
        // main thread, so the view model must be created there.
        List<Session> list = MessageRepository.SessionMessageStore.database.daoSession.getSessionDao().loadAll();
        Collections.sort(list, SessionTimeComparator.INSTANCE);
        sessions.setValue(list);
    }
}
