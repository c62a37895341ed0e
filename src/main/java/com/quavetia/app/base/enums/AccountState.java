/*
 * Holds the single account state that the app treats as normal.
 */
package com.quavetia.app.base.enums;

/**
 * An account's state as the server sends it. Any other state the server may send reads as null,
 * which is not normal.
 */
public enum AccountState {
    normal
}
