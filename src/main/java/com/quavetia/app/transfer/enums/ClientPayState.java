/*
 * The local payment progress of one order, from its start to its outcome.
 */
package com.quavetia.app.transfer.enums;

/**
 * An order's payment as this phone sees it: started, paid (the server says complete), or
 * cancelled / failed.
 */
public enum ClientPayState {
    paying,
    payed,
    cancel
}
