/*
 * Carries a phone-book contact across devices. On the receiver there are two paths. buildInsertOps
 * creates every raw contact anew. When local contacts share the display name, mergeExist collects
 * the received data rows that no local row matches (judged by ContactData.sameEntry), and
 * MergeContact.buildInsertOps appends those rows to one existing raw contact.
 */
package com.quavetia.app.transfer.bo.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One contact of the phone book: its display name, photo and raw contacts with their data rows.
 * Sent to the peer as Gson JSON.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class Contact {
    private long id;
    private String displayName;
    /**
     * A content uri of this phone's contacts provider, meaningless on the peer, so it is not sent.
     */
    private transient String photoUri;
    private List<ContactRaw> rawContacts = new ArrayList<>();

    /**
     * Inserts every raw contact with its data rows as a new raw contact on this phone, one batch
     * per raw contact.
     */
    public void buildInsertOps(ContentResolver resolver) throws OperationApplicationException, RemoteException {
        for (ContactRaw raw : rawContacts) {
            // An exception from one raw contact ends the loop, so the raw contacts after it are
            // not attempted.
            raw.insertRawContact(resolver);
        }
    }

    /**
     * Compares this received contact with the local contacts of the same name. The data rows no
     * local contact has yet become dataNew; they go to the first raw contact of the first local
     * contact.
     */
    public MergeContact mergeExist(List<Contact> sameNameLocal) {
        // Local rows from every same-name contact are pooled, so a row that any of them holds
        // counts as present.
        List<ContactData> local = new ArrayList<>();
        for (Contact contact : sameNameLocal) {
            for (ContactRaw raw : contact.rawContacts) {
                local.addAll(raw.getData());
            }
        }
        MergeContact merge = new MergeContact();
        merge.name = displayName;
        // The list must hold at least one contact, and that contact at least one raw contact, or
        // get(0) throws.
        merge.photoUri = sameNameLocal.get(0).photoUri;
        merge.rawContactId = sameNameLocal.get(0).rawContacts.get(0).get_ID();
        for (ContactRaw raw : rawContacts) {
            for (ContactData row : raw.getData()) {
                // Checking dataNew as well keeps a row that repeats across received raw contacts
                // from being added twice; a phone number sent in two raw contacts and missing
                // locally is added once.
                if (!contains(local, row) && !contains(merge.dataNew, row)) {
                    merge.dataNew.add(row);
                }
            }
        }
        return merge;
    }

    /**
     * A linear scan using sameEntry rather than equals, so spacing in phone numbers and the other
     * columns are ignored.
     */
    private static boolean contains(List<ContactData> rows, ContactData row) {
        for (ContactData other : rows) {
            if (other.sameEntry(row)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A local contact and the received data rows it lacks.
     */
    public static class MergeContact {
        public String name;
        public String photoUri;
        /**
         * The local raw contact that gets the rows.
         */
        public long rawContactId;
        public final List<ContactData> dataNew = new ArrayList<>();

        public boolean hasNewData() {
            return !dataNew.isEmpty();
        }

        /**
         * Adds the dataNew rows to the local raw contact in one batch.
         */
        public ContentProviderResult[] buildInsertOps(ContentResolver resolver) throws OperationApplicationException, RemoteException {
            // Every row is tied to the fixed rawContactId, not to a back reference, because that
            // raw contact already exists.
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            for (ContactData row : dataNew) {
                ops.add(row.insertBuilder(rawContactId).build());
            }
            // An empty dataNew still applies an empty batch; check hasNewData first to skip the
            // call.
            return resolver.applyBatch(ContactsContract.AUTHORITY, ops);
        }
    }
}
