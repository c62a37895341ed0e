/*
 * Sets up a LIST-option task for f_2 results whose handler it builds itself from the given manager
 * and listener. It keeps the cache key and label in its own fields.
 */
package com.mobile.auth.y;

import com.mobile.auth.gatewayauth.manager.base.CacheKey;
import com.mobile.auth.model.f_2;

import java.util.UUID;

public class e_2 extends com.mobile.auth.aj.c_2<f_2> {

    private CacheKey a_5;
    private String b_4;

    public e_2(com.mobile.auth.gatewayauth.manager.f_2 manager, com.mobile.auth.aj.a<f_2> callback, long timeout, CacheKey cacheKey, String label, com.mobile.auth.gatewayauth.manager.a.b listener) {
        // The handler is made here rather than passed in, so each task gets its own t.f_2 wrapping
        // the shared manager.
        super(callback, new com.mobile.auth.t.f_2(manager, listener), com.mobile.auth.ak.c_2.THREAD, com.mobile.auth.ak.b.USE_PREV, com.mobile.auth.ak.a.LIST, timeout, f_2.class);
        this.a_5 = cacheKey;
        this.b_4 = label;
    }

    @Override
    public String a() {
        try {
            // Random per call, so the identifier cannot be used to find this task again later.
            return UUID.randomUUID().toString();
        } catch (Throwable e) {
            com.mobile.auth.gatewayauth.a.a(e);
            return null;
        }
    }
}
