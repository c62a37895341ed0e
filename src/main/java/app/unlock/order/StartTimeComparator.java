/*
 * Orders OrderPayInfo objects by start time, newest first.
 */
package app.unlock.order;

import com.quavetia.app.transfer.bo.OrderPayInfo;

import java.util.Comparator;

// 按开始时间倒序
public final class StartTimeComparator implements Comparator {

    public static final StartTimeComparator INSTANCE = new StartTimeComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        // The arguments are swapped to reverse the order: start times 100 (o1) and 200 (o2) give a
        // positive result, so 200 comes first.
        return Long.compare(((OrderPayInfo) o2).getStartTime(), ((OrderPayInfo) o1).getStartTime());
    }
}
