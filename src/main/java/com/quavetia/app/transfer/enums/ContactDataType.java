/*
 * Maps Android contact data MIME type strings to enum constants, each holding its string in
 * typeString. A static lookup table, filled once when the class loads, serves from.
 */
package com.quavetia.app.transfer.enums;

import java.util.HashMap;

public enum ContactDataType {
    Name("vnd.android.cursor.item/name"),
    NickName("vnd.android.cursor.item/nickname"),
    Phone("vnd.android.cursor.item/phone_v2"),
    Email("vnd.android.cursor.item/email_v2"),
    StructuredPostal("vnd.android.cursor.item/postal-address_v2"),
    Im("vnd.android.cursor.item/im"),
    Event("vnd.android.cursor.item/contact_event"),
    Organization("vnd.android.cursor.item/organization"),
    Photo("vnd.android.cursor.item/photo"),
    Relation("vnd.android.cursor.item/relation"),
    Website("vnd.android.cursor.item/website"),
    Note("vnd.android.cursor.item/note"),
    Identity("vnd.android.cursor.item/identity"),
    SipAddress("vnd.android.cursor.item/sip_address");

    /**
     * Returns null for any string that no constant holds, null included.
     */
    public static ContactDataType from(String type) {
        return concatTypeMap.get(type);
    }

    public final String typeString;

    ContactDataType(String dataType) {
        this.typeString = dataType;
    }

    private static HashMap<String, ContactDataType> concatTypeMap = new HashMap<>();

    static {
        // This block must stay below the map's declaration: static initializers run in text order,
        // so an earlier block would meet a null map.
        for (ContactDataType t : ContactDataType.values()) {
            concatTypeMap.put(t.typeString, t);
        }
    }
}
