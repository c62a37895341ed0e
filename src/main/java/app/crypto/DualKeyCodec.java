/*
 * Wraps bytes in two layers of encryption and then Base64 text for the wire, and on decode turns
 * the Base64 text back into bytes and runs two decryptions. Both keys become SecretKey objects
 * once, in the constructor, and are reused for every call.
 */
package app.crypto;

import app.order.pay.CryptoUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.SecretKey;

/**
 * 加密, 编码:
 *  1. 用 decryptKey 加密
 *  2. 用 encryptKey 加密
 *  3. base64
 *
 *  解密, 解码
 *  1. unBase64
 *  2. 用 decryptKey 解密
 *  3. 用 encryptKey 解密
 */
public class DualKeyCodec implements app.crypto.Codec {

    public final SecretKey encryptKey;
    public final SecretKey decryptKey;

    public DualKeyCodec(byte[] encryptKey, byte[] decryptKey) {
        this.encryptKey = CryptoUtil.toSecretKey(encryptKey);
        this.decryptKey = CryptoUtil.toSecretKey(decryptKey);
    }

    @Override
    public byte[] encode(byte[] src, boolean keep) {
        // With keep set, the same array comes back untouched: no encryption and no Base64.
        if (keep) {
            return src;
        }
        // 加密
        byte[] encode = CryptoUtil.encrypt(decryptKey, src);
        encode = CryptoUtil.encrypt(encryptKey, encode);
        // base64
        String base64 = CryptoUtil.toBase64(encode);
        return base64.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public byte[] decode(byte[] dst, boolean keep) {
        if (keep) {
            return dst;
        }
        // base64
        byte[] decode = CryptoUtil.fromBase64(new String(dst, StandardCharsets.UTF_8));
        // 解密
        decode = CryptoUtil.decrypt(decryptKey, decode);
        decode = CryptoUtil.decrypt(encryptKey, decode);
        return decode;
    }
}
