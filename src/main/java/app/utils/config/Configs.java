/*
 * Holds app-wide settings as static fields: the login API object and the AppInfo2 set by init, the
 * name and version set by setAppNameAndVersion, the agreement links, and an RSA public key parsed
 * once when the class loads. Call init before reading wxApi or info, which stay null until then.
 */
package app.utils.config;

import android.app.Application;
import android.util.Base64;
import android.util.Log;

import app.login.wechat.WeChatApi;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.EncodedKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class Configs {
    public static WeChatApi wxApi;

    public static AppInfo2 info;

    public static final PublicKey publicKey;

    public static String appName;

    public static String appVersion;

    /**
     * The pages the login screens link to, set at app start (BaseSetup.setAgreements).
     */
    public static String userAgreementUrl;

    public static String privacyPolicyUrl;

    public static void init(Application context, AppInfo2 info) {
        wxApi = new WeChatApi(context, "YOUR_WECHAT_APP_ID");
        Configs.info = info;
    }

    static {
        // Decodes the Base64 text as an X.509-encoded RSA key. If the key spec is invalid or RSA
        // is unavailable, the failure is logged and publicKey is left null, so callers must check
        // for null.
        PublicKey pk;
        try {
            byte[] pubKey_bytes = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDnL9dp4aprFahQ993KSRCVcdfu+HKD8e+6Jr2MptUFQm+46O4Y3fcCwd7mqS3OO9FE90lLk5e/hrRMCdZSU2fQwzo66dZ3lTUHDDbc3OwTHLy8JU1HKA+bge+6LKYsDpFbpuJ5hjf1Rnfoen4VkUMifmZKHFwZGGBIMDl6UqXfPQIDAQAB", Base64.DEFAULT);
            EncodedKeySpec x509Keys = new X509EncodedKeySpec(pubKey_bytes);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            pk = factory.generatePublic(x509Keys);
        } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
            Log.d("Configs", "parse key fail.");
            pk = null;
        }
        publicKey = pk;
    }

    public static final int keySize = 1024;
    /**
     * 1024 bits divided by 8 gives 128, the byte length that matches this key size.
     */
    public static final int keyBytes = keySize / 8;

    public static void setAppNameAndVersion(String appName,String appVersion){
        Configs.appName = appName;
        Configs.appVersion = appVersion;
    }
}
