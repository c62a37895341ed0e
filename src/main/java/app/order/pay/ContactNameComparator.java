/*
 * Orders contacts by display name by handing both names to the PinyinComparator given at
 * construction, so contacts sort by the pinyin of each name's first character.
 */
package app.order.pay;

import com.quavetia.app.transfer.bo.contact.Contact;

import java.util.Comparator;

public final class ContactNameComparator implements Comparator<Contact> {
    public final PinyinComparator pinyinComparator;

    @Override
    public int compare(Contact contact1, Contact contact2) {
        // A null display name is treated like an empty one: PinyinComparator maps both to a space.
        return pinyinComparator.compare(contact1.getDisplayName(), contact2.getDisplayName());
    }

    public ContactNameComparator(PinyinComparator pinyinComparator) {
        this.pinyinComparator = pinyinComparator;
    }
}
