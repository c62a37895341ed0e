/*
 * The constant names are the two targets an order can unlock.
 */
package com.quavetia.app.transfer.enums;

/**
 * What an order unlocks: this device (a device licence) or the logged-in user (VIP).
 */
public enum AuthType {
    device,
    user
}
