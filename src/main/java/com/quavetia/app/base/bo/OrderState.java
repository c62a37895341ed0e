/*
 * Each state carries isFinalState, which complete and cancel both set, so either one ends the
 * polling.
 */
package com.quavetia.app.base.bo;

/**
 * An order's state on the server. The app polls until the state is final; only complete unlocks.
 */
public enum OrderState {
    waiting(false),
    complete(true),
    cancel(true);

    public final boolean isFinalState;

    OrderState(boolean isFinalState) {
        this.isFinalState = isFinalState;
    }
}
