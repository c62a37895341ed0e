/*
 * Static wrapper over CryptoUtil. It turns raw key bytes into an AES SecretKey, or picks the
 * shared PayCrypto key when the bytes are null, then encrypts, decrypts or converts Base64. keyOf
 * produces the bytes that callers later pass back in as the key.
 */
package com.quavetia.app.transfer.util;

import app.order.pay.CryptoUtil;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import lib.snow.app.transfer.crypto.PayCrypto;

/**
 * Encrypts the QR payload and reads the connect request, in the same AES as the session codecs
 * (CryptoUtil). A key is the key bytes of a server code (keyOf); a null key means the default key
 * shared by all installs (PayCrypto.key), which the QR code uses.
 */
public final class Codec {

    private Codec() {
    }

    /**
     * The key bytes of a server code, as DualKeyFlatCodec keys it.
     */
    public static byte[] keyOf(byte[] code) {
        // Runs the code through CryptoUtil.toSecretKey and returns the encoded bytes, which
        // secretKey wraps again when they come back.
        return CryptoUtil.toSecretKey(code).getEncoded();
    }

    /**
     * Null when the data cannot be encrypted with this key.
     */
    public static byte[] encrypt(byte[] key, byte[] data) {
        return CryptoUtil.encrypt(secretKey(key), data);
    }

    /**
     * Null when the data was not encrypted with this key.
     */
    public static byte[] decrypt(byte[] key, byte[] data) {
        return CryptoUtil.decrypt(secretKey(key), data);
    }

    public static String toBase64(byte[] data) {
        return CryptoUtil.toBase64(data);
    }

    /**
     * Throws IllegalArgumentException when the text is not Base64.
     */
    public static byte[] fromBase64(String text) {
        return CryptoUtil.fromBase64(text);
    }

    private static SecretKey secretKey(byte[] key) {
        // Null selects the shared key; any other array becomes an AES key spec from its bytes as
        // given. Its length must suit AES (16, 24 or 32 bytes) for the cipher to accept it.
        return key == null ? PayCrypto.key : new SecretKeySpec(key, "AES");
    }
}
