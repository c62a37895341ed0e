/*
 * Describes the local transfer server: device info, a list of unique IP strings, a port and a
 * 16-byte random code. Lombok @Data generates the accessors.
 */
package com.quavetia.app.transfer.bo;

import lib.snow.app.transfer.crypto.PayCrypto;
import app.transfer.sort.StringLengthComparator;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.spec.SecretKeySpec;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ServerInfo {

    private DeviceInfo device;

    private List<String> ips;

    private int port;

    private byte[] code;

    public static ServerInfo local(List<IpAddress> addresses, int port) {
        ServerInfo serverInfo = new ServerInfo();
        serverInfo.setDevice(DeviceInfo.local());
        serverInfo.setPort(port);

        serverInfo.setIps(new ArrayList<>());
        for (IpAddress address : addresses) {
            // Duplicate IP strings are dropped, so addresses that share an ip add one entry.
            if(!serverInfo.getIps().contains(address.ip)) {
                serverInfo.getIps().add(address.ip);
            }
        }
        // The list is ordered by StringLengthComparator, so its order depends on string length
        // rather than insertion order.
        Collections.sort(serverInfo.getIps(), StringLengthComparator.INSTANCE);

        SecretKeySpec secretKey = PayCrypto.key;
        byte[] buffer = new byte[16];
        // SecureRandom fills the 16-byte code, and a new code is drawn for each ServerInfo.
        new SecureRandom().nextBytes(buffer);

        serverInfo.setCode(buffer);
        return serverInfo;
    }

    /**
     * Replaces the code with 16 new random bytes and returns this same instance so calls can be
     * chained.
     */
    public ServerInfo refreshCode() {
        SecretKeySpec secretKey = PayCrypto.key;
        byte[] buffer = new byte[16];
        new SecureRandom().nextBytes(buffer);
        this.setCode(buffer);
        return this;
    }
}
