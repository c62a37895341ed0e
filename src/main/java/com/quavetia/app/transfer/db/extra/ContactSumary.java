/*
 * Holds a single count used as a contact message's summary.
 */
package com.quavetia.app.transfer.db.extra;

/**
 * simpleData of a contact message.
 */
public class ContactSumary {
    public int count;
}
