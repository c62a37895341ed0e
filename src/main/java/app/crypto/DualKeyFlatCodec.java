/*
 * Single-key variant: encode encrypts with decryptKey only, and decode decrypts with encryptKey
 * only. Unlike DualKeyCodec, keep never skips the encryption, so with keep the raw ciphertext
 * bytes travel as they are.
 */
package app.crypto;

import app.order.pay.CryptoUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKey;

// 单层加密, keep 为 true 时不做 Base64
public class DualKeyFlatCodec implements Codec {

    public final SecretKey encryptKey;
    public final SecretKey decryptKey;

    public DualKeyFlatCodec(byte[] encryptKey, byte[] decryptKey) {
        this.encryptKey = CryptoUtil.toSecretKey(encryptKey);
        this.decryptKey = CryptoUtil.toSecretKey(decryptKey);
    }

    @Override
    public byte[] encode(byte[] src, boolean keep) {
        // 加密
        byte[] encode = CryptoUtil.encrypt(decryptKey, src);
        if (!keep) {  // base64
            String base64 = CryptoUtil.toBase64(encode);
            encode = base64.getBytes(StandardCharsets.UTF_8);
        }
        return encode;
    }

    @Override
    public byte[] decode(byte[] dst, boolean keep) {
        byte[] decode = dst;
        if (!keep) {  // base64
            decode = CryptoUtil.fromBase64(new String(dst, StandardCharsets.UTF_8));
        }
        // Decryption runs on either path, so with keep the input must already be raw ciphertext.
        decode = CryptoUtil.decrypt(encryptKey, decode);
        return decode;
    }
}
