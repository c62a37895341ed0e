/*
 * encrypt draws a fresh IV, seals the data with AES/GCM and puts the IV in front. decrypt splits
 * the IV back off and opens the rest with the same key. toSecretKey turns a code into the key both
 * sides use, and the Base64 helpers carry the ciphertext as single-line text.
 */
package app.order.pay;

import android.util.Base64;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the transfer traffic, keyed by the 16-byte codes of ServerInfo. Both phones run this same
 * code, so what one encrypts with a code the other decrypts with that code.
 *
 * Ciphertext = 12-byte random IV + AES/GCM output. GCM authenticates, so a wrong key or changed
 * bytes never decrypt: decrypt then returns null, and callers keep the data as it was.
 */
public class CryptoUtil {

    private static final String tag = "CryptoUtil";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    /**
     * One SecureRandom is shared by all calls.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The AES key of a code (16 bytes: AES-128).
     */
    public static SecretKey toSecretKey(byte[] code) {
        return new SecretKeySpec(code, "AES");
    }

    /**
     * Null when the key cannot encrypt (e.g. a code of the wrong length).
     */
    public static byte[] encrypt(SecretKey key, byte[] data) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV on each call, so the same data encrypted twice gives different bytes; GCM
            // needs an IV that is not reused with the same key.
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(data);
            // copyOf sizes the result and keeps the IV in front, and the sealed part (the data
            // plus the 16-byte tag) follows it: 10 bytes of data give 12 + 26 = 38.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return out;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.d(tag, "encrypt fail: " + e);
            return null;
        }
    }

    /**
     * Null when the data was not encrypted with this key, or is cut or changed.
     */
    public static byte[] decrypt(SecretKey key, byte[] data) {
        // Fewer than 12 bytes cannot hold an IV; exactly 12 bytes reach doFinal with no tag and
        // fail there, which also returns null.
        if (data == null || data.length < IV_LENGTH) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.d(tag, "decrypt fail: " + e);
            return null;
        }
    }

    public static String toBase64(byte[] data) {
        // NO_WRAP leaves out line breaks, so the text stays on one line.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Throws IllegalArgumentException when the text is not Base64.
     */
    public static byte[] fromBase64(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
