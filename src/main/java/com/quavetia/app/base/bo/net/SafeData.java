/*
 * Wraps server data that arrives as Base64 text encrypted with RSA. parse decodes it, decrypts it
 * chunk by chunk with Configs.publicKey, and maps the resulting UTF-8 JSON to the runtime class of
 * a sample object. A null result stands for every handled failure: no data, a caught cipher
 * exception, or bad JSON.
 */
package com.quavetia.app.base.bo.net;

import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import app.utils.config.AppInfo2;
import app.utils.config.Configs;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okio.Buffer;
import com.google.gson.reflect.TypeToken;

public class SafeData<T> {

    private static final String tag = "SafeData";

    private String info;
    /**
     * 加密数据
     */
    private String data;

    /**
     * 解析数据
     *
     * @param t 数据类型
     * @return 数据
     */
    @SuppressWarnings({"unchecked"})
    public T parse(T t) {
        // 解析一下数据
        String d0 = this.data;
        byte[] decode = null;
        AppInfo2 appInfo = Configs.info;
        if (null != d0) {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                // 用公钥解密
                cipher.init(Cipher.DECRYPT_MODE, Configs.publicKey);

                // Malformed Base64 throws IllegalArgumentException, which is not among the caught
                // types, so it reaches the caller.
                byte[] encode = Base64.decode(d0, Base64.DEFAULT);
                int length = encode.length;

                Buffer bbo = new Buffer();

                int offset = 0;
                int bufSzie;
                byte[] result;
                // Splits the input into blocks of Configs.keyBytes. For example, with 300 bytes
                // and keyBytes 128, the chunks are 128, 128 and 44, and offset goes 128, 256, 300.
                while ((bufSzie = (length - offset)) > 0) {
                    if (bufSzie > Configs.keyBytes) {
                        // doFinal resets the cipher after each call, so the same instance can
                        // decrypt the next chunk without init again.
                        result = cipher.doFinal(encode, offset, Configs.keyBytes);
                        offset += Configs.keyBytes;
                    } else {
                        result = cipher.doFinal(encode, offset, bufSzie);
                        offset = length;
                    }
                    bbo.write(result);
                }
                // Joins the decrypted chunks in order, giving the full plaintext.
                decode = bbo.readByteArray();
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException e) {
                Log.d("parse", "sec parse fail.");
                e.printStackTrace();
            } catch (InvalidKeyException | IllegalBlockSizeException e) {
                Log.d("parse", "invalid key or block size fail.");
                e.printStackTrace();
            }
        }
        if (null == decode) {
            return null;
        }
        String json = new String(decode, StandardCharsets.UTF_8);
        try {
            Gson gson = new Gson();

            // Only the runtime class of t is used, so generic arguments of T are lost. A null t
            // throws NullPointerException here, which the catch below turns into null.
            Class<T> tClass = (Class<T>) t.getClass();
            Objects.requireNonNull(tClass);
            Type type = TypeToken.get(tClass).getType();

            T result = gson.fromJson(json, type);
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public String getData() {
        return data;
    }
}
