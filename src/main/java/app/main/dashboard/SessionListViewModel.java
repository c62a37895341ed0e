package app.main.dashboard;

import app.transfer.database.repository.MessageRepository;

import com.quavetia.app.transfer.db.entity.Session;

import d.n.p;
import d.n.x;

import java.util.Collections;
import java.util.List;

public class SessionListViewModel extends x {
    /**
     * 会话列表
     */
    public p<List<Session>> sessions = new p<>();

    public SessionListViewModel() {
        new p<>();
        // Loads all sessions once, at construction, then sorts them newest first before
        // publishing.
        List<Session> list = MessageRepository.instance.dbHelper.daoSession.getSessionDao().loadAll();
        Collections.sort(list, SessionTimeComparator.INSTANCE);
        sessions.i(list);
    }
}
