/*
 * Robolectric tests of how Codec and DualKeyFlatCodec meet. A body that DualKeyFlatCodec encodes
 * for two codes comes out as Base64 text, and only the receiving phone's key opens it. A null key
 * stands for the default key that opens QR payloads. decrypt answers a wrong key with null rather
 * than an exception, while text that is not Base64 makes fromBase64 throw.
 */
package com.quavetia.app.transfer.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.quavetia.app.transfer.bo.ServerInfo;

import app.crypto.DualKeyFlatCodec;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CodecTest {

    @Test
    public void connectRequestEncryptedForTheScannedPhoneIsReadOnlyWithThatPhonesCode() {
        // Both phones use the same empty address list and port, so the test relies on local()
        // giving each a different code; otherwise phone A's key would also open the body.
        ServerInfo phoneA = ServerInfo.local(new ArrayList<>(), 8080);
        ServerInfo phoneB = ServerInfo.local(new ArrayList<>(), 8080);
        byte[] request = "{\"port\":8080}".getBytes(StandardCharsets.UTF_8);

        // Phone A's connection codec, as ConnectionBuilder keys it, writes the request body.
        byte[] body = new DualKeyFlatCodec(phoneA.getCode(), phoneB.getCode()).encode(request, false);

        // Phone B's server reads it with its own code (ServletSessionBuilder).
        byte[] sealed = Codec.fromBase64(new String(body, StandardCharsets.UTF_8));
        assertArrayEquals(request, Codec.decrypt(Codec.keyOf(phoneB.getCode()), sealed));
        // Neither the sender's key nor the default key opens a body meant for phone B.
        assertNull(Codec.decrypt(Codec.keyOf(phoneA.getCode()), sealed));
        assertNull(Codec.decrypt(null, sealed));
    }

    @Test
    public void qrPayloadUsesTheDefaultKeyEveryInstallShares() {
        byte[] payload = "{\"ips\":[\"192.168.1.5\"]}".getBytes(StandardCharsets.UTF_8);
        // A null key encrypts with the default key, so any install can read the QR text.
        String qrText = Codec.toBase64(Codec.encrypt(null, payload));

        assertArrayEquals(payload, Codec.decrypt(null, Codec.fromBase64(qrText)));
        // A key made from an install's own code cannot open what the default key sealed.
        assertNull(Codec.decrypt(Codec.keyOf(ServerInfo.local(new ArrayList<>(), 1).getCode()), Codec.fromBase64(qrText)));
    }

    @Test(expected = IllegalArgumentException.class)
    public void textThatIsNoBase64IsRefused() {
        Codec.fromBase64("not base64 ***");
    }
}
