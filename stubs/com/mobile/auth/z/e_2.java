/*
 * Stand-in (stubs/) for an internal of the Aliyun number-auth SDK, which is not served anywhere.
 * Only what the SDK files under src/main/java/com/mobile/auth reference, so they compile as they are.
 */
package com.mobile.auth.z;

/**
 * A result type of the SDK's requests.
 */
public class e_2 {
}
