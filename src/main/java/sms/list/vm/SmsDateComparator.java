/*
 * Shared comparator that puts SmsData newest first. The arguments are passed to Long.compare in
 * reverse order, so a larger getPTime sorts earlier; Long.compare also avoids overflow from
 * subtraction.
 */
package sms.list.vm;

import com.quavetia.app.transfer.bo.sms.SmsData;

import java.util.Comparator;

public final class SmsDateComparator implements Comparator {

    public static final SmsDateComparator INSTANCE = new SmsDateComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        SmsData b1 = (SmsData) o1;
        SmsData b2 = (SmsData) o2;
        return Long.compare(b2.getPTime(), b1.getPTime());
    }
}
