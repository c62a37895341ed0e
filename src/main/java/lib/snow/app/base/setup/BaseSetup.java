/*
 * Static setup called at app start. init passes the pay config to Configs, then reads the app's
 * label and version name from the PackageManager and stores them there. setAgreements only stores
 * the two URLs for later reads.
 */
package lib.snow.app.base.setup;

import android.app.Application;
import android.content.pm.PackageManager;

import app.net.storage.AppConfig;
import app.utils.config.Configs;

/**
 * Sets up the shared base at app start: Configs (the pay and WeChat config, the app's name and
 * version, the agreement URLs the login pages link to).
 */
public final class BaseSetup {

    private BaseSetup() {
    }

    /**
     * config is the app's AppConfig (AppConfig.getInstance()); its pay config is read through
     * the class, where AppConfig keeps it.
     */
    public static void init(Application application, AppConfig config) {
        Configs.init(application, AppConfig.getPayConfig());
        PackageManager manager = application.getPackageManager();
        String name = application.getApplicationInfo().loadLabel(manager).toString();
        String version;
        try {
            version = manager.getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // getPackageInfo declares a checked exception. If it is thrown, the version stays null
            // and is still passed on to Configs.
            version = null;
        }
        Configs.setAppNameAndVersion(name, version);
    }

    public static void setAgreements(String userAgreementUrl, String privacyPolicyUrl) {
        Configs.userAgreementUrl = userAgreementUrl;
        Configs.privacyPolicyUrl = privacyPolicyUrl;
    }
}
