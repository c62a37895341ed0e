/*
 * Stand-in (stubs/) for an internal of the Aliyun number-auth SDK, which is not served anywhere.
 * Only what the SDK files under src/main/java/com/mobile/auth reference, so they compile as they are.
 */
package com.mobile.auth.aj;

/**
 * A request: its callback and handler, the thread it runs on, how a cached result is used, how a
 * new result is merged, its timeout and the class of its result. Subclasses give its key, a().
 */
public abstract class c_2<T> {
    private final a<T> callback;
    private final h_2<T> handler;
    private final com.mobile.auth.ak.c_2 thread;
    private final com.mobile.auth.ak.b cache;
    private final com.mobile.auth.ak.a merge;
    private final long timeout;
    private final Class<T> resultClass;

    public c_2(a<T> callback, h_2<T> handler, com.mobile.auth.ak.c_2 thread, com.mobile.auth.ak.b cache,
               com.mobile.auth.ak.a merge, long timeout, Class<T> resultClass) {
        this.callback = callback;
        this.handler = handler;
        this.thread = thread;
        this.cache = cache;
        this.merge = merge;
        this.timeout = timeout;
        this.resultClass = resultClass;
    }

    public abstract String a();
}
