/*
 * Sets up a task with the THREAD, USE_PREV and LIST options for e_2 results. The caller supplies
 * the handler and timeout, and the instance keeps a name, cache key and label.
 */
package com.mobile.auth.y;

import com.mobile.auth.gatewayauth.manager.base.CacheKey;

import java.util.UUID;

public class c_2 extends com.mobile.auth.aj.c_2<com.mobile.auth.z.e_2> {

    private String a_5;
    private CacheKey b_4;
    private String c;

    /**
     * The t.e_2 handler goes straight to the superclass as its handler argument.
     */
    public c_2(String name, com.mobile.auth.t.e_2 handler, com.mobile.auth.aj.a<com.mobile.auth.z.e_2> callback, long timeout, CacheKey cacheKey, String label) {
        super(callback, handler, com.mobile.auth.ak.c_2.THREAD, com.mobile.auth.ak.b.USE_PREV, com.mobile.auth.ak.a.LIST, timeout, com.mobile.auth.z.e_2.class);
        this.a_5 = name;
        this.b_4 = cacheKey;
        this.c = label;
    }

    @Override
    public String a() {
        try {
            // A new random UUID on each call, so two calls on one instance almost surely give
            // different identifiers.
            return UUID.randomUUID().toString();
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
            return null;
        }
    }
}
