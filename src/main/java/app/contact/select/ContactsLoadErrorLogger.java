/*
 * Stateless shared Consumer that logs a failed contact load's message at debug level. Its argument
 * is cast to Throwable.
 */
package app.contact.select;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class ContactsLoadErrorLogger implements Consumer {
	public static final ContactsLoadErrorLogger INSTANCE = new ContactsLoadErrorLogger();

	@Override
	public final void accept(Object object) {
		Log.d(ContactSelectorViewModel.TAG, "load contacts fail: " + ((Throwable) object).getMessage());
	}
}
