/*
 * Four stages of a load: not started, running, succeeded and failed.
 */
package com.quavetia.app.transfer.enums;

public enum LoadState {
    unload,
    loading,
    loadSuccess,
    loadFail
}
