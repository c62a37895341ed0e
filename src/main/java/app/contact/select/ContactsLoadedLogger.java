/*
 * Stateless shared Consumer that logs how many contacts were loaded; a list of 42 logs "load 42
 * contacts".
 */
package app.contact.select;

import android.util.Log;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ContactsLoadedLogger implements Consumer {
	public static final ContactsLoadedLogger INSTANCE = new ContactsLoadedLogger();

	@Override
	public final void accept(Object object) {
		Log.d(ContactSelectorViewModel.TAG, "load " + ((List) object).size() + " contacts");
	}
}
