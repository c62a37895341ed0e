/*
 * Checks how PrefsStore keeps its SharedPreferences: init turns auto-connect on only when no value
 * is stored yet, and get returns the given default for a key never written.
 */
package app.net.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsStoreTest {

    @Test
    public void autoConnectIsOnAtFirstRunAndAStoredChoiceIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore store = PrefsStore.Holder.INSTANCE;
        // Holder.INSTANCE is one shared object, so each test calls init with the current
        // application before it reads anything.
        store.init(app);
        assertTrue(store.prefs.getBoolean("auto-connect", false));

        // commit() writes synchronously, so the second init sees the stored false and must leave
        // it as it is.
        store.prefs.edit().putBoolean("auto-connect", false).commit();
        store.init(app);
        assertFalse(store.prefs.getBoolean("auto-connect", true));
    }

    @Test
    public void aKeyNeverStoredGivesTheDefault() {
        PrefsStore store = PrefsStore.Holder.INSTANCE;
        store.init(RuntimeEnvironment.getApplication());
        // A missing key yields the caller's default, here "none", and not an empty string or null.
        assertEquals("none", store.get("never-stored", "none"));
        store.put("stored", "value");
        assertEquals("value", store.get("stored", "none"));
    }
}
