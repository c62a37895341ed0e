/*
 * Stand-in (stubs/) for an internal of the Aliyun number-auth SDK, which is not served anywhere.
 * Only what the SDK files under src/main/java/com/mobile/auth reference, so they compile as they are.
 */
package com.mobile.auth.aj;

/**
 * Base of the SDK's configuration holders; it keeps the flag it is built with.
 */
public abstract class i_2 {
    private final boolean flag;

    public i_2(boolean flag) {
        this.flag = flag;
    }
}
