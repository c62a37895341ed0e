/*
 * Stand-in (stubs/) for an internal of the Aliyun number-auth SDK, which is not served anywhere.
 * Only what the SDK files under src/main/java/com/mobile/auth reference, so they compile as they are.
 */
package com.mobile.auth.t;

import com.mobile.auth.gatewayauth.manager.a.b;

/**
 * Handler of the requests whose result is com.mobile.auth.model.f_2; it works through the manager
 * and reports to the listener it is built with.
 */
public class f_2 implements com.mobile.auth.aj.h_2<com.mobile.auth.model.f_2> {
    private final com.mobile.auth.gatewayauth.manager.f_2 manager;
    private final b listener;

    public f_2(com.mobile.auth.gatewayauth.manager.f_2 manager, b listener) {
        this.manager = manager;
        this.listener = listener;
    }
}
