/*
 * A ContactHolderFactory that only keeps a reference to the contact selector activity, built with
 * the parent's no-argument constructor.
 */
package app.contact.select;

import app.contact.list.ContactHolder.ContactHolderFactory;

import com.quavetia.app.transfer.page.contact.select.ActivityContactSelector;

public class ContactSelectorBase extends ContactHolderFactory {
	public final ActivityContactSelector activity;

	public ContactSelectorBase(ActivityContactSelector activity) {
		super();
		this.activity = activity;
	}
}
