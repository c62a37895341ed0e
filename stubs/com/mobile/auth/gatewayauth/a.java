/*
 * Stand-in (stubs/) for an internal of the Aliyun number-auth SDK, which is not served anywhere.
 * Only what the SDK files under src/main/java/com/mobile/auth reference, so they compile as they are.
 */
package com.mobile.auth.gatewayauth;

import android.util.Log;

/**
 * Where the SDK's classes hand the exceptions they catch.
 */
public final class a {
    private a() {
    }

    public static void a(Throwable e) {
        Log.w("PhoneNumberAuthHelper", e);
    }
}
