/*
 * Holds app-wide static state and analytics helpers: the Application reference, the screen
 * dimensions and payment settings. It also has methods that send named events with small parameter
 * maps to the Umeng analytics agent. The report methods pass the stored application, so
 * setApplication has to run before any of them.
 */
package app.net.storage;

import android.app.Application;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.enums.MessageType;
import com.umeng.analytics.MobclickAgent;

import app.utils.config.AppInfo2;

import java.util.HashMap;

public class AppConfig {

    /**
     * Null until setApplication assigns it.
     */
    public static Application application;
    public static int screenMin, screenMax, statusBarHeight;

    private static final AppConfig INSTANCE = new AppConfig();

    /**
     * The app's configuration as one object, for setup code that takes it (BaseSetup.init).
     */
    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the smaller and larger side, so the values do not depend on orientation: 1080x2340
     * and 2340x1080 both give min 1080 and max 2340.
     */
    public static void setScreenSize(int width, int height, int statusHeight, float scaledDensity) {
        screenMin = Math.min(width, height);
        screenMax = Math.max(width, height);
        statusBarHeight = statusHeight;
    }

    public static AppInfo2 getPayConfig() {
        // Each call builds a new AppInfo2 from fixed values plus the app icon drawable.
        return new AppInfo2(
                "YOUR_WECHAT_APP_ID",
                "YOUR_ALIPAY_APP_ID",
                "uFQVU8wJ+mHyhR1v/bucwjYIPmW61TNvQVDvuuRi4LoiLhHYfhWO48VQoQZxXhRfKE1x2mtdTq789u+h7zDtKOXlof4SEYSeHqv4OH+oDbEm0HJoWF38XXQ8e26o+gXokRtVbvDbTzYOuLpY5D539KlPhdHJHrn9scuby7tQj82AtrTCMxUYjraUhMblCgy8t4xAVGSzoS0SPt84Uone4nSIeKpVXIIcgbwmqp35bzNcXFCiYcNUIN8XD/wWkBFCjLROHT2akHQ6pV+94Mtqz0Y2Tb9LQAeywJceKHKqKjot/zySh0hIDw==",
                "YOUR_SERVICE_ID",
                R.drawable.icon_bgless_512
        );
    }

    public static void setApplication(Application application) {
        AppConfig.application = application;
    }

    public static void reportError(Throwable e) {
        MobclickAgent.reportError(application, e);
    }

    public static void reportSendEvent(MessageType type) {
        HashMap<String, String> params = new HashMap<>();
        // A null type is recorded as "_null", so the event is still sent.
        params.put("msgType", type != null ? type.name() : "_null");
        MobclickAgent.onEvent(application, "send-event", params);
    }

    public static void reportPayEntry(String entry) {
        HashMap<String, String> params = new HashMap<>();
        // The channel value is fixed; only entry varies per call.
        params.put("channel", "appDFOfficial");
        params.put("entry", entry);
        MobclickAgent.onEvent(application, "pay-entry", params);
    }

    public static void reportInvalidMessage(long id, MessageType messageType) {
        HashMap<String, Object> msgObj = new HashMap<>();
        msgObj.put("messageId", id);
        // onEventObject takes an Object map, so the id stays a long; a null type is sent as
        // "unknown".
        msgObj.put("messageType", messageType != null ? messageType.name() : "unknown");
        MobclickAgent.onEventObject(application, "invalid-msg", msgObj);
    }
}
