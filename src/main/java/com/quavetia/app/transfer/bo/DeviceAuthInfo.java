/*
 * Carries the device id that a signed device licence is bound to.
 */
package com.quavetia.app.transfer.bo;

/**
 * The device licence the server signs: valid on the device whose ANDROID_ID is deviceId.
 */
public class DeviceAuthInfo {
    public String deviceId;
}
