/*
 * Shared singleton comparator for sorting the dashboard session list.
 */
package app.main.dashboard;

import com.quavetia.app.transfer.db.entity.Session;

import java.util.Comparator;

/**
 * Orders sessions by creation time, newest first.
 */
public final class SessionTimeComparator implements Comparator {
    public static final SessionTimeComparator INSTANCE = new SessionTimeComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // The arguments are swapped so larger timestamps come first: times 200 and 100 give
        // Long.compare(100, 200) = -1, which puts 200 ahead.
        return Long.compare(((Session) obj2).getCreateTime(), ((Session) obj).getCreateTime());
    }
}
