/*
 * Wraps the Aliyun number-authentication one-key login. The constructor measures the screen in dp,
 * picks dialog dimensions for the orientation and obtains the shared PhoneNumberAuthHelper with
 * preLoginListener. When that listener gets its expected code, configAuthUi styles the page,
 * authListener is swapped in and getLoginToken opens the page. A token from authListener goes to
 * loginWithToken, which exchanges it with the account server off the main thread. Every failure
 * path ends in failLogin, which detaches the listener, closes the page, clears loading and shows a
 * toast.
 */
package app.login.onekey;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Surface;
import android.view.WindowManager;

import com.ll.app.dfly.R;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.quavetia.app.base.bo.user.UserAccount;

import app.login.phone.LoginCallback;
import app.server.AccountRepository;
import app.server.AccountResultMapper;
import app.utils.config.Configs;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 阿里云号码认证一键登录功能封装实现
 */
public class OneKeyLogin {
    /**
     * Shared SDK helper; page control and every listener swap in this class go through it.
     */
    public final PhoneNumberAuthHelper authHelper;
    /**
     * Receives the loading state and the toast text on every exit path.
     */
    public final LoginCallback loginView;
    public final Activity activity;

    public OneKeyLogin(Activity activity,
                       LoginCallback loginView, Consumer<UserAccount> successCallback) {
        this.activity = activity;
        this.loginView = loginView;
        this.successCallback = successCallback;

        int screenOrientation;
        // On API 26 the page follows the activity behind it; on every other level it is fixed to
        // sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        this.screenOrientation = screenOrientation;
        int screenHeight = 0;

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        // A null window manager leaves the metrics at zero, so the height becomes 0 dp.
        screenHeight = pxToDp(activity, displayMetrics.heightPixels);

        WindowManager windowManager2 = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        if (windowManager2 != null) {
            windowManager2.getDefaultDisplay().getMetrics(displayMetrics2);
        }
        int screenWidth = 0;
        screenWidth = pxToDp(activity, displayMetrics2.widthPixels);
        // Starts from the display's real rotation, which the next switch overrides when the
        // orientation is known.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int orientation = screenOrientation;
        // BEHIND names no direction, so the activity's own requested orientation is used instead.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            orientation = activity.getRequestedOrientation();
        }
        // Landscape requests map to ROTATION_90, so width and height swap; portrait requests map
        // to ROTATION_180, which keeps them; any other value keeps the real rotation.
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                rotation = Surface.ROTATION_90;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                rotation = Surface.ROTATION_180;
                break;
            default:
                break;
        }
        // Example: a 360x780 dp screen at ROTATION_90 gives dialogWidth 780 and dialogHeight 360.
        // A rotation outside these four cases leaves both fields at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                dialogWidth = screenWidth;
                dialogHeight = screenHeight;
                break;
            case Surface.ROTATION_90:
                dialogWidth = screenHeight;
                dialogHeight = screenWidth;
                break;
            case Surface.ROTATION_180:
                dialogWidth = screenWidth;
                dialogHeight = screenHeight;
                break;
            case Surface.ROTATION_270:
                dialogWidth = screenHeight;
                dialogHeight = screenWidth;
                break;
            default:
                break;
        }

        // 初始化实例
        authHelper = PhoneNumberAuthHelper.getInstance(activity.getApplicationContext(), preLoginListener);
        // 设置日志开关
        authHelper.getReporter().setLoggerEnable(true);
        authHelper.setAuthSDKInfo("YOUR_ALIYUN_AUTH_SDK_SECRET");
    }

    // 号码认证初始化回调，环境可用时唤起授权页
    public final TokenResultListener preLoginListener = new TokenResultListener() {
        @Override
        public void onTokenSuccess(String info) {
            try {
                TokenRet ret = TokenRet.fromJson(info);
                // Only this code goes on to open the page; any other code, or info that fails to
                // parse, ends in failLogin.
                if("600024".equals(ret.getCode())) {
                    configAuthUi(OneKeyLogin.this);
                    // authListener is installed before getLoginToken, so the results from the page
                    // go to it rather than to this listener.
                    authHelper.setAuthListener(authListener);
                    // 5000 is the timeout value handed to the SDK.
                    authHelper.getLoginToken(activity, 5000);
                } else {
                    failLogin(OneKeyLogin.this, "本机暂不支持免密登录");
                }
            } catch (Exception e) {
                e.printStackTrace();
                failLogin(OneKeyLogin.this, "本机暂不支持免密登录");
            }
        }

        @Override
        public void onTokenFailed(String errorMsg) {
            failLogin(OneKeyLogin.this, "本机暂不支持一键免密登录");
        }
    };

    public final TokenResultListener authListener = new TokenResultListener() {
        @Override
        public void onTokenSuccess(String info) {
            try {
                TokenRet ret = TokenRet.fromJson(info);
                String code = ret.getCode();
                // Only code 600000 carries a token to exchange; other success codes do nothing and
                // leave the page open.
                if (!"600001".equals(code) && "600000".equals(code)) {
                    final String token = ret.getToken();
                    // 云端账号系统校验
                    authHelper.setAuthListener(null);
                    loginWithToken(token);
                }
            } catch (Exception e) {
                e.printStackTrace();
                failLogin(OneKeyLogin.this, "本机暂不支持免密登录");
            }
        }

        @Override
        public void onTokenFailed(String errorMsg) {
            try {
                TokenRet ret = TokenRet.fromJson(errorMsg);
                // Code 700000 closes the page quietly without a toast; any other code shows the
                // SDK's own message.
                if ("700000".equals(ret.getCode())) {
                    authHelper.setAuthListener(null);
                    authHelper.quitLoginPage();
                    loginView.setLoading(false);
                } else {
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // passing null.
                    failLogin(OneKeyLogin.this, "" + ret.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
                failLogin(OneKeyLogin.this, "登录授权失败");
            }
        }
    };

    /**
     * Receives the account on the main thread once the server accepts the token.
     */
    public final Consumer<UserAccount> successCallback;

    public final int screenOrientation;
    /**
     * Dialog size in dp, set once in the constructor and read by configAuthUi.
     */
    public int dialogWidth;
    public int dialogHeight;

    /**
     * Shared exit for every failure in this class; it leaves the UI idle and shows the message.
     */
    public static void failLogin(OneKeyLogin login, String message) {
        login.authHelper.setAuthListener(null);
        login.authHelper.quitLoginPage();
        login.loginView.setLoading(false);
        login.loginView.showToast(message);
    }

    public static void configAuthUi(OneKeyLogin login) {
        PhoneNumberAuthHelper helper = login.authHelper;
        // Earlier registrations are cleared first, so a repeated call replaces the layout rather
        // than adding another.
        helper.removeAuthRegisterXmlConfig();
        helper.removeAuthRegisterViewConfig();

        int logBtnWidth = (int) (login.dialogWidth * 0.8f);
        // Worked example with dialogWidth 360 and dialogHeight 780: logBtnWidth is 288,
        // dialogHeight is 507 - 50 = 457 and baseSize is 45. That puts a 63 dp logo at 45, the
        // number at 171, the slogan at 202, and a 225x40 button at 225.
        int dialogHeight = (int) (login.dialogHeight * 0.65f) - 50;
        int baseSize = dialogHeight / 10;

        // The custom layout gets a delegate bound to this login, which wires up its close button.
        helper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_port_dialog_action_bar, new LoginViewDelegate(login))
                .build());

        int colorBase = login.activity.getResources().getColor(R.color.login_btn);
        // Offsets and sizes below are multiples of baseSize, so the page scales with the dialog
        // height; the dialog width is logBtnWidth.
        helper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《隐私协议》", Configs.privacyPolicyUrl)
                .setAppPrivacyColor(0xff777777, colorBase)
                .setPrivacyTextSize(14)
                .setProtocolGravity(Gravity.START)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setNavReturnHidden(true)
                .setDialogBottom(false)
                .setNavColor(0xff2196f3)
                .setWebNavColor(colorBase)
                .setLogoOffsetY(baseSize)
                .setLogoWidth((int) (1.4f * baseSize))
                .setLogoHeight((int) (1.4f * baseSize))
                .setLogoImgPath("icon_bgless_512")
                .setNumFieldOffsetY((int) (3.8f * baseSize))
                .setNumberSize(18)
                .setSloganOffsetY((int) (4.5f * baseSize))
                .setSloganTextSize(11)
                .setLogBtnWidth((int) (logBtnWidth - 1.4f * baseSize))
                .setLogBtnHeight((int) (0.9f * baseSize))
                .setLogBtnTextSize(16)
                .setLogBtnText("一键登录")
                .setLogBtnBackgroundPath("login_btn_bg")
                .setLogBtnOffsetY(baseSize * 5)
                .setPageBackgroundPath("dialog_page_background")
                .setCheckBoxWidth(24)
                .setCheckBoxHeight(24)
                .setCheckboxHidden(true)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setDialogWidth(logBtnWidth)
                .setDialogHeight(dialogHeight)
                .setScreenOrientation(login.screenOrientation)
                .create());
    }

    /**
     * Closes the page before the network call, so loading stays on until the server answers or the
     * request fails.
     */
    public void loginWithToken(String token) {
        authHelper.setAuthListener(null);
        authHelper.quitLoginPage();

        AccountRepository repository = AccountRepository.Holder.INSTANCE;
        // The request runs on the io scheduler, its result is mapped to a UserAccount by
        // AccountResultMapper, and it is delivered on the main thread.
        repository.api.tokenLogin("ali", "YOUR_SCHEME_CODE", token)
                .map(new AccountResultMapper(repository))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserAccount>() {
                    @Override
                    public void accept(UserAccount account) {
                        loginView.setLoading(false);
                        // An exception from successCallback is printed and dropped here, so it
                        // never reaches the error consumer.
                        try {
                            successCallback.accept(account);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Any network or mapping error ends with the same generic failure toast.
                        failLogin(OneKeyLogin.this, "登录失败");
                    }
                });
    }

    /**
     * 屏幕像素转成屏幕密度无关像素
     */
    public final int pxToDp(Context context, float pxValue) {
        // Rounds to the nearest dp: 2340 px at density 3 gives 780.0 + 0.5, truncated to 780.
        final float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            // If the density cannot be read, the pixel value is returned unscaled and truncated.
            return (int) pxValue;
        }
        return (int) (pxValue / scale + 0.5f);
    }
}
