/*
 * Stand-in (stubs/) for an internal of the Aliyun number-auth SDK, which is not served anywhere.
 * Only what the SDK files under src/main/java/com/mobile/auth reference, so they compile as they are.
 */
package com.mobile.auth.t;

/**
 * Handler of the requests whose result is com.mobile.auth.z.e_2.
 */
public interface e_2 extends com.mobile.auth.aj.h_2<com.mobile.auth.z.e_2> {
}
