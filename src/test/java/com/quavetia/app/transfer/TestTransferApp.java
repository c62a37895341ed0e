package com.quavetia.app.transfer;

import standin.backend.BackendServer;

/**
 * The application Robolectric runs in place of TransferApp (it picks "Test" + the manifest's class
 * name): the app as it is, but the backend stand-in runs before the app starts, so the account
 * repository and the API client are built pointing at it and no run calls the placeholder hosts.
 */
public class TestTransferApp extends TransferApp {

    @Override
    public void onCreate() {
        BackendServer.shared();
        super.onCreate();
    }
}
