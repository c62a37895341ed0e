/*
 * Stand-in (stubs/) for an internal of the Aliyun number-auth SDK, which is not served anywhere.
 * Only what the SDK files under src/main/java/com/mobile/auth reference, so they compile as they are.
 */
package com.mobile.auth.ak;

/**
 * How a request uses a result held from before.
 */
public enum b {
    USE_PREV
}
