/*
 * Receives WeChat's result intents. It forwards each one to the shared WeChatApi handler when one
 * exists, and finishes at once in both onCreate and onNewIntent, so no screen is left behind.
 */
package app.login.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WeChatEntryActivity extends Activity {

    /**
     * Set by the first WeChatApi constructed; while it is null, incoming intents are dropped.
     */
    public static WeChatApi instance;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (instance != null) {
            instance.api.handleIntent(intent, instance.eventHandler);
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (instance != null) {
            instance.api.handleIntent(intent, instance.eventHandler);
        }
        finish();
    }
}
