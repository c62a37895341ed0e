/*
 * Holds one static AES SecretKeySpec, built once at class load from a fixed ASCII string. Codec
 * uses it whenever its key argument is null. The private constructor keeps the class from being
 * instantiated.
 */
package lib.snow.app.transfer.crypto;

import java.nio.charset.StandardCharsets;

import javax.crypto.spec.SecretKeySpec;

/**
 * The default key: the same on every install, so the QR code one phone shows (its address, port
 * and code) can be read by any other phone running this app. Traffic after the QR code is keyed by
 * the phones' own codes.
 */
public final class PayCrypto {

    public static final SecretKeySpec key =
            new SecretKeySpec("TransferQrKey-v1".getBytes(StandardCharsets.US_ASCII), "AES");

    private PayCrypto() {
    }
}
