/*
 * Orders Contact objects by display name through the given PinyinComparator. It is a raw
 * Comparator, so an argument that is not a Contact throws ClassCastException.
 */
package app.contact.select;

import com.quavetia.app.transfer.bo.contact.Contact;

import app.order.pay.PinyinComparator;

import java.util.Comparator;

public final class ContactNameComparator implements Comparator {
	public final PinyinComparator collator;

	@Override
	public final int compare(Object o0, Object o1) {
		return collator.compare(((Contact) o0).getDisplayName(), ((Contact) o1).getDisplayName());
	}

	public ContactNameComparator(PinyinComparator collator) {
		this.collator = collator;
	}
}
