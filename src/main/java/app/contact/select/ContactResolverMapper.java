package app.contact.select;

import android.content.ContentResolver;

import app.util.FileSizeFormatter;

import io.reactivex.functions.Function;

/**
 * Wraps the contact query as an RxJava Function; each apply runs a new query through the held
 * resolver.
 */
public final class ContactResolverMapper implements Function {
	public final ContentResolver resolver;

	// Loads the contacts through the captured resolver; the incoming value is not used
	@Override
	public final Object apply(Object object) {
		return FileSizeFormatter.queryContacts(resolver);
	}

	public ContactResolverMapper(ContentResolver resolver) {
		this.resolver = resolver;
	}
}
