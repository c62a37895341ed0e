/*
 * Represents one ContactsContract.Data row from end to end. parse reads it from a cursor queried
 * with projections, keeping the non-null data columns as TypedValues in column order. The row then
 * travels inside Contact, where sameEntry decides whether a local row already holds it.
 * insertBuilder turns it back into an insert, tied either to a raw contact inserted earlier in the
 * same batch or to an existing raw contact id. asOrganization and asPostal build display text from
 * the stored columns.
 */
package com.quavetia.app.transfer.bo.contact;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.quavetia.app.transfer.enums.ContactDataType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * One row of ContactsContract.Data: its kind and its data1..data15 columns by name.
 */
@EqualsAndHashCode
@ToString
public class ContactData {
    /**
     * Query columns: the raw contact id, the mime type, then data1..data15.
     */
    public static final String[] projections = {
            ContactsContract.Data.RAW_CONTACT_ID,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.Data.DATA1, ContactsContract.Data.DATA2, ContactsContract.Data.DATA3,
            ContactsContract.Data.DATA4, ContactsContract.Data.DATA5, ContactsContract.Data.DATA6,
            ContactsContract.Data.DATA7, ContactsContract.Data.DATA8, ContactsContract.Data.DATA9,
            ContactsContract.Data.DATA10, ContactsContract.Data.DATA11, ContactsContract.Data.DATA12,
            ContactsContract.Data.DATA13, ContactsContract.Data.DATA14, ContactsContract.Data.DATA15,
    };

    /**
     * Set only by parse; valuesBuilder reads type.typeString, so a row whose type is null cannot
     * be inserted.
     */
    private ContactDataType type;
    /**
     * Keys are column names such as "data1"; insertion order follows projections, so inserts list
     * the columns in that order.
     */
    private final Map<String, TypedValue> data = new LinkedHashMap<>();

    public ContactDataType getType() {
        return type;
    }

    /**
     * The value of a column such as "data1"; null when the row has no value in it.
     */
    public TypedValue getData(String column) {
        return data.get(column);
    }

    /**
     * A row of a cursor queried with projections; null for a mime type not in ContactDataType.
     * The photo's file id (data14) belongs to the provider that gave it and is not kept.
     */
    public static ContactData parse(Cursor cursor) {
        // Index 1 is MIMETYPE only because of the order of projections, so the cursor must be
        // queried with exactly that array.
        ContactDataType type = ContactDataType.from(cursor.getString(1));
        if (type == null) {
            return null;
        }
        ContactData row = new ContactData();
        row.type = type;
        // Starting at 2 skips the raw contact id and the mime type; the id is not kept, because
        // the receiver supplies its own.
        for (int i = 2; i < projections.length; i++) {
            // Skipped nulls leave no entry, so getData answers null for them and no null is
            // written on insert.
            if (cursor.isNull(i) || (type == ContactDataType.Photo && ContactsContract.Data.DATA14.equals(projections[i]))) {
                continue;
            }
            row.data.put(projections[i], TypedValue.read(cursor, i));
        }
        return row;
    }

    /**
     * Company, title and department, in that order, joined by a space; null when all are empty.
     */
    public String asOrganization() {
        return join(ContactsContract.CommonDataKinds.Organization.COMPANY,
                ContactsContract.CommonDataKinds.Organization.TITLE,
                ContactsContract.CommonDataKinds.Organization.DEPARTMENT);
    }

    /**
     * The formatted address, or else street, city, region, postcode and country joined by a
     * space; null when all are empty.
     */
    public String asPostal() {
        // A non-empty formatted address wins outright, and the separate parts are used only
        // without it.
        String formatted = join(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS);
        if (formatted != null) {
            return formatted;
        }
        return join(ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                ContactsContract.CommonDataKinds.StructuredPostal.CITY,
                ContactsContract.CommonDataKinds.StructuredPostal.REGION,
                ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
                ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY);
    }

    private String join(String... columns) {
        List<String> parts = new ArrayList<>();
        for (String column : columns) {
            TypedValue value = data.get(column);
            String text = value == null ? null : value.text();
            if (!TextUtils.isEmpty(text)) {
                parts.add(text);
            }
        }
        // Empty or missing columns are dropped before joining; for example, a company left empty
        // with title "Manager" and department "Sales" gives "Manager Sales".
        return parts.isEmpty() ? null : TextUtils.join(" ", parts);
    }

    /**
     * Two rows are the same entry when they are of one kind and their data1 matches (phone
     * numbers compared without spaces and dashes). Used to find what a merge adds.
     */
    public boolean sameEntry(ContactData other) {
        if (type != other.type) {
            return false;
        }
        TypedValue mine = data.get(ContactsContract.Data.DATA1);
        TypedValue theirs = other.data.get(ContactsContract.Data.DATA1);
        String a = mine == null ? null : mine.text();
        String b = theirs == null ? null : theirs.text();
        // Normalising strips separators, so "138 0013-8000" and "13800138000" both become
        // "13800138000" and match.
        if (type == ContactDataType.Phone && a != null && b != null) {
            return PhoneNumberUtils.normalizeNumber(a).equals(PhoneNumberUtils.normalizeNumber(b));
        }
        // Two rows of one kind that both lack data1 count as the same entry here.
        return Objects.equals(a, b);
    }

    /**
     * Insert of this row for the raw contact inserted by operation 0 of the same batch.
     */
    public ContentProviderOperation.Builder insertBuilder() {
        // Back reference 0 takes the id produced by the batch's first operation, so the raw
        // contact insert must come first in that batch.
        return valuesBuilder().withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
    }

    /**
     * Insert of this row for an existing raw contact.
     */
    public ContentProviderOperation.Builder insertBuilder(long rawContactId) {
        return valuesBuilder().withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
    }

    private ContentProviderOperation.Builder valuesBuilder() {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValue(ContactsContract.Data.MIMETYPE, type.typeString);
        // Values whose contentValue is null are left out, as parse already does for null columns.
        for (Map.Entry<String, TypedValue> entry : data.entrySet()) {
            Object value = entry.getValue().contentValue();
            if (value != null) {
                builder.withValue(entry.getKey(), value);
            }
        }
        return builder;
    }
}
