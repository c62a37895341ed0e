/*
 * Stand-in (stubs/) for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth), which is not served
 * anywhere. Only the members app.login.onekey.OneKeyLogin and LoginViewDelegate call. It reaches no
 * operator gateway: it reports what the SDK reports when none can be reached, so one-key login falls
 * back as the app intends.
 */
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/**
 * Gets the view inflated from a custom auth page layout; findViewById looks inside that view.
 */
public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    /**
     * Called by the auth page once it has inflated the delegate's layout.
     */
    public void setRootView(View view) {
        rootView = view;
        onViewCreated(view);
    }

    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
