/*
 * Stand-in (stubs/) for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth), which is not served
 * anywhere. Only the members app.login.onekey.OneKeyLogin and LoginViewDelegate call. It reaches no
 * operator gateway: it reports what the SDK reports when none can be reached, so one-key login falls
 * back as the app intends.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

/**
 * A custom layout for the auth page and the delegate that is handed its view once inflated.
 */
public class AuthRegisterXmlConfig {
    /**
     * Never inflated in this stub, unlike the SDK, which inflates it into the auth page.
     */
    private final int layoutId;
    private final AbstractPnsViewDelegate delegate;

    private AuthRegisterXmlConfig(Builder builder) {
        layoutId = builder.layoutId;
        delegate = builder.delegate;
    }

    public static class Builder {
        private int layoutId;
        private AbstractPnsViewDelegate delegate;

        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
            this.layoutId = layoutId;
            this.delegate = delegate;
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return new AuthRegisterXmlConfig(this);
        }
    }
}
