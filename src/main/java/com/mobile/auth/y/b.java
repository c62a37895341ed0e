/*
 * Sets up a task with the THREAD, USE_PREV and LIST options, for d_2 results. Its identifier is a
 * constant name string.
 */
package com.mobile.auth.y;

import com.mobile.auth.aj.h_2;

public class b extends com.mobile.auth.aj.c_2<com.mobile.auth.z.d_2> {

    private static final String a_5 = "com.mobile.auth.y.b";

    public b(com.mobile.auth.aj.a<com.mobile.auth.z.d_2> callback, h_2<com.mobile.auth.z.d_2> handler) {
        // The timeout is fixed at 5000 and the result class is fixed, so callers pass only the
        // callback and the handler.
        super(callback, handler, com.mobile.auth.ak.c_2.THREAD, com.mobile.auth.ak.b.USE_PREV, com.mobile.auth.ak.a.LIST, 5000, com.mobile.auth.z.d_2.class);
    }

    @Override
    public String a() {
        try {
            return a_5;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
            return null;
        }
    }
}
