/*
 * Adds platform, package name, version code and channel headers to each request once init has
 * filled in the values from the Application. One shared instance is used by the client in
 * AccountRepository. Before init, packageName is null and requests pass through unchanged.
 */
package app.server;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 将应用的包名、版本号和渠道添加到请求头中
 */
public class AppInfoInterceptor implements Interceptor {

    public static class Holder {
        public static final AppInfoInterceptor instance = new AppInfoInterceptor();
    }

    public static AppInfoInterceptor getInstance() {
        return AppInfoInterceptor.Holder.instance;
    }

    /**
     * Null until init, and intercept uses it as the sign that init has run.
     */
    public String packageName = null;

    public String versionCode = null;

    public String channel = null;

    private AppInfoInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Each field is read once into a local, so a request uses a single value of each even if
        // init runs meanwhile.
        final String packageName = this.packageName;
        final String versionCode = this.versionCode;
        final String channel = this.channel;
        Request request = chain.request();
        if (packageName == null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        builder.addHeader("platform", "android");
        builder.addHeader("pkgName", packageName);
        builder.addHeader("verCode", versionCode);
        builder.addHeader("channel", channel);
        return chain.proceed(builder.build());
    }

    /**
     * The version code is read from PackageManager: getLongVersionCode on API 28 and later, the
     * int versionCode below that. If the package lookup fails, the error is logged and the header
     * value stays "0".
     */
    public void init(Application application, String channel) {
        final String packageName = application.getPackageName();
        long versionCode = 0;
        try {
            final PackageManager packageManager = application.getPackageManager();
            final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                //noinspection deprecation
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ignore) {
            Log.e("ServerConfig", "get package info fail for " + packageName, ignore);
        }

        this.versionCode = String.valueOf(versionCode);
        this.packageName = application.getPackageName();
        this.channel = channel;
    }
}
