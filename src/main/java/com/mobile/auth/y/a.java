/*
 * Sets up a task with the fixed THREAD, USE_PREV and COVER options and leaves the timeout and
 * result class to the caller. Its identifier is a constant name string.
 */
package com.mobile.auth.y;

import com.mobile.auth.aj.h_2;

public class a extends com.mobile.auth.aj.c_2<com.mobile.auth.z.c_2> {

    private static final String a_5 = "com.mobile.auth.y.a";

    public a(com.mobile.auth.aj.a<com.mobile.auth.z.c_2> callback, h_2<com.mobile.auth.z.c_2> handler, long timeout, Class<com.mobile.auth.z.c_2> resultClass) {
        super(callback, handler, com.mobile.auth.ak.c_2.THREAD, com.mobile.auth.ak.b.USE_PREV, com.mobile.auth.ak.a.COVER, timeout, resultClass);
    }

    @Override
    public String a() {
        try {
            // The same string for every instance and every call, unlike the subclasses that return
            // a fresh UUID.
            return a_5;
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
            return null;
        }
    }
}
