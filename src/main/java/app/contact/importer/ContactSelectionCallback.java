/*
 * Selection listener for ContactAdapter that keeps a reference to the ContactImportNewFragment it
 * is given at construction.
 */
package app.contact.importer;

import app.ui.dialog.contact.ContactAdapter;

public class ContactSelectionCallback implements ContactAdapter.ContactSelectionListener {
    public final ContactImportNewFragment contactFragment;

    public ContactSelectionCallback(ContactImportNewFragment contactFragment) {
        this.contactFragment = contactFragment;
    }
}
