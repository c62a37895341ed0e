/*
 * An immutable value for one local address. All four fields are final and set once in the
 * constructor, and index tells apart the addresses that share one interface name.
 */
package com.quavetia.app.transfer.bo;

import com.quavetia.app.transfer.enums.IpType;

/**
 * One address of this device: its network interface, its position among that interface's
 * addresses, its family and its text.
 */
public class IpAddress {
    public final String ifName;
    public final int index;
    public final IpType type;
    public final String ip;

    public IpAddress(String ifName, int index, IpType type, String ip) {
        this.ifName = ifName;
        this.index = index;
        this.type = type;
        this.ip = ip;
    }
}
