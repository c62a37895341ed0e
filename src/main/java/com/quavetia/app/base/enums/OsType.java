/*
 * Names the two mobile operating systems the app tells apart.
 */
package com.quavetia.app.base.enums;

public enum OsType {
    android,
    ios
}
