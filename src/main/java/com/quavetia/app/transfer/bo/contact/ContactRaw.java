/*
 * Models one raw-contact row of the Android contacts provider together with the data rows that
 * belong to it. parse fills an instance from the current row of a cursor queried with projections,
 * appendData collects ContactData rows into the owned data list, sortData reorders that list, and
 * insertRawContact writes the raw contact and every collected row in a single applyBatch call.
 * Data rows are sent in list order, so calling sortData before insertRawContact decides their
 * order in the batch.
 */
package com.quavetia.app.transfer.bo.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.ContactsContract;

import app.transfer.sort.contact.ContactTypeComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ContactRaw {
    /**
     * Order matters: parse finds each value by its position in this array, so a cursor queried
     * with a different projection or column order would be read at the wrong indexes.
     */
    public static final String[] projections = {
            ContactsContract.RawContacts._ID,                 //0
            ContactsContract.RawContacts.CONTACT_ID,          //1
            ContactsContract.RawContacts.ACCOUNT_TYPE,        //2
            ContactsContract.RawContacts.ACCOUNT_NAME,        //3
            ContactsContract.RawContacts.SOURCE_ID,           //4
            ContactsContract.RawContacts.DISPLAY_NAME_SOURCE, //5
            ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY,//6
            ContactsContract.RawContacts.DISPLAY_NAME_ALTERNATIVE, //7
            ContactsContract.RawContacts.PHONETIC_NAME_STYLE, //8
            ContactsContract.RawContacts.PHONETIC_NAME,       //9
            ContactsContract.RawContacts.DELETED,             //10
            ContactsContract.RawContacts.RAW_CONTACT_IS_USER_PROFILE, //11
    };
    /**
     * Lookup copy of projections whose indexOf gives the cursor column index, e.g. DELETED maps to
     * 10 and PHONETIC_NAME to 9.
     */
    private static final List<String> sortColumns = new ArrayList<>(Arrays.asList(projections));

    private int _ID;
    private int CONTACT_ID;
    private String ACCOUNT_TYPE;
    private String ACCOUNT_NAME;
    private String SOURCE_ID;
    private String DISPLAY_NAME_SOURCE;
    private String DISPLAY_NAME_PRIMARY;
    private String DISPLAY_NAME_ALTERNATIVE;
    private String PHONETIC_NAME_STYLE;
    private String PHONETIC_NAME;
    private int RAW_CONTACT_IS_USER_PROFILE;
    private int DELETED;
    /**
     * Being final, Lombok generates a getter but no setter for this list, and it takes part in
     * equals, hashCode and toString like the other fields.
     */
    private final List<ContactData> data = new ArrayList<>();

    /**
     * Reads only the row the cursor is currently on and does not move it, so the caller positions
     * and closes the cursor; the data list starts empty and is filled later through appendData.
     */
    public static ContactRaw parse(Cursor cursor) {
        ContactRaw raw = new ContactRaw();
        raw.set_ID(cursor.getInt(sortColumns.indexOf(ContactsContract.RawContacts._ID)));
        raw.setCONTACT_ID(cursor.getInt(sortColumns.indexOf(ContactsContract.RawContacts.CONTACT_ID)));
        raw.setACCOUNT_TYPE(cursor.getString(sortColumns.indexOf(ContactsContract.RawContacts.ACCOUNT_TYPE)));
        raw.setACCOUNT_NAME(cursor.getString(sortColumns.indexOf(ContactsContract.RawContacts.ACCOUNT_NAME)));
        raw.setSOURCE_ID(cursor.getString(sortColumns.indexOf(ContactsContract.RawContacts.SOURCE_ID)));
        raw.setDISPLAY_NAME_SOURCE(cursor.getString(sortColumns.indexOf(ContactsContract.RawContacts.DISPLAY_NAME_SOURCE)));
        raw.setDISPLAY_NAME_PRIMARY(cursor.getString(sortColumns.indexOf(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY)));
        raw.setDISPLAY_NAME_ALTERNATIVE(cursor.getString(sortColumns.indexOf(ContactsContract.RawContacts.DISPLAY_NAME_ALTERNATIVE)));
        raw.setPHONETIC_NAME_STYLE(cursor.getString(sortColumns.indexOf(ContactsContract.RawContacts.PHONETIC_NAME_STYLE)));
        raw.setPHONETIC_NAME(cursor.getString(sortColumns.indexOf(ContactsContract.RawContacts.PHONETIC_NAME)));
        raw.setDELETED(cursor.getInt(sortColumns.indexOf(ContactsContract.RawContacts.DELETED)));
        raw.setRAW_CONTACT_IS_USER_PROFILE(cursor.getInt(sortColumns.indexOf(ContactsContract.RawContacts.RAW_CONTACT_IS_USER_PROFILE)));
        return raw;
    }

    public void appendData(ContactData data) {
        this.data.add(data);
    }

    /**
     * Only the name and phonetic fields go into the raw-contact insert; _ID, CONTACT_ID, account
     * and source values are not sent. The returned array holds one result per operation, the raw
     * contact first, and provider failures surface as the declared exceptions.
     */
    public ContentProviderResult[] insertRawContact(ContentResolver resolver) throws OperationApplicationException, RemoteException {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
        // Null fields are left out of the values entirely rather than written as null.
        if (DISPLAY_NAME_SOURCE != null) {
            builder.withValue(ContactsContract.RawContacts.DISPLAY_NAME_SOURCE, DISPLAY_NAME_SOURCE);
        }
        if (DISPLAY_NAME_PRIMARY != null) {
            builder.withValue(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY, DISPLAY_NAME_PRIMARY);
        }
        if (DISPLAY_NAME_ALTERNATIVE != null) {
            builder.withValue(ContactsContract.RawContacts.DISPLAY_NAME_ALTERNATIVE, DISPLAY_NAME_ALTERNATIVE);
        }
        if (PHONETIC_NAME_STYLE != null) {
            builder.withValue(ContactsContract.RawContacts.PHONETIC_NAME_STYLE, PHONETIC_NAME_STYLE);
        }
        if (PHONETIC_NAME != null) {
            builder.withValue(ContactsContract.RawContacts.PHONETIC_NAME, PHONETIC_NAME);
        }
        ops.add(builder.build());

        // the last data row allows the batch to yield
        for (int i = 0; i < data.size(); i++) {
            ContactData row = data.get(i);
            builder = row.insertBuilder();
            // True only for the final index: with three rows only i = 2 gets the yield flag, and
            // with no rows the batch holds just the raw-contact insert and no operation allows
            // yielding.
            if (i + 1 >= data.size()) {
                builder.withYieldAllowed(true);
            }
            ops.add(builder.build());
        }

        return resolver.applyBatch(ContactsContract.AUTHORITY, ops);
    }

    /**
     * Counts only data rows, so an instance with name fields set but nothing appended still
     * reports empty.
     */
    public boolean isEmpty() {
        return data.size() == 0;
    }

    /**
     * Sorts the list in place, changing the order later used by insertRawContact.
     */
    public void sortData() {
        Collections.sort(data, ContactTypeComparator.INSTANCE);
    }

}
