/*
 * The address family of an IpAddress, either IPv4 or IPv6.
 */
package com.quavetia.app.transfer.enums;

public enum IpType {
    ipV4,
    ipV6
}
