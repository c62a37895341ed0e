/*
 * Wraps the private SharedPreferences file "app_store" in a process-wide singleton with string get
 * and put.
 */
package app.net.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton through Holder.INSTANCE. init must run before get or put, because prefs is null
 * until then.
 */
public class PrefsStore {
    public SharedPreferences prefs;

    public static class Holder {
        public static final PrefsStore INSTANCE = new PrefsStore();
    }

    private PrefsStore() {

    }

    public void init(Application application) {
        prefs = application.getSharedPreferences("app_store", Context.MODE_PRIVATE);
        // Seeds "auto-connect" as true only when the key is absent, so a value stored later
        // survives another init.
        if (!prefs.contains("auto-connect")) {
            prefs.edit().putBoolean("auto-connect", true).apply();
        }
    }

    public String get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void put(String key, String value) {
        // apply writes to disk asynchronously, but get sees the new value at once.
        prefs.edit().putString(key, value).apply();
    }

}
