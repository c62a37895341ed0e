/*
 * Orders AppInfo entries by their display names and hands the string comparison to the supplied
 * PinyinComparator, so the negative, zero or positive result follows that comparator's rules for
 * the two names.
 */
package app.select.model;

import com.quavetia.app.transfer.bo.app.AppInfo;

import app.order.pay.PinyinComparator;

import java.util.Comparator;

public final class AppNameComparator implements Comparator {

    public final PinyinComparator collator;

    public AppNameComparator(PinyinComparator collator) {
        this.collator = collator;
    }

    @Override
    public final int compare(Object o, Object o2) {
        final PinyinComparator collator = this.collator;
        AppInfo first = (AppInfo) o;
        AppInfo second = (AppInfo) o2;
        return collator.compare(first.getAppName(), second.getAppName());
    }

}
