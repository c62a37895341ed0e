/*
 * Performs the device insert step for one received contact during an import and records the
 * outcome in the ImportProgress it passes on.
 */
package app.transfer.contact.importer;

import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.quavetia.app.transfer.bo.contact.Contact;

import io.reactivex.functions.Function;

public class ContactInserter implements Function<ImportProgress<Contact>, ImportProgress<Contact>> {
    public final ContentResolver resolver;

    public ContactInserter(SelectedContactViewModel selectionViewModel, ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * An OperationApplicationException or RemoteException marks only this item as failed, with a
     * fixed message, so the stream goes on. Other exceptions are not caught.
     */
    @Override
    public ImportProgress<Contact> apply(ImportProgress<Contact> progress) {
        try {
            progress.data.buildInsertOps(resolver);
            progress.success = true;
        } catch (OperationApplicationException | RemoteException e) {
            progress.success = false;
            progress.failMsg = "导入失败";
        }
        return progress;
    }
}
