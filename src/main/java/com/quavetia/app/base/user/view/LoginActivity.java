package com.quavetia.app.base.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.ll.app.dfly.R;
import app.ui.sheet.LoadingDialogFragment;
import app.ui.sheet.MessageDialogFragment;
import app.utils.error.SdkException;
import app.utils.error.detail.ErrorCodeException;
import com.shared.app.base.user.auth.alipay.AlipayAuthFunction;
import com.shared.app.base.user.auth.alipay.AlipayLoginFunction;
import com.shared.app.base.user.auth.alipay.AlipayResultFunction;
import app.login.onekey.OneKeyLogin;
import app.login.wechat.AuthCallback;
import app.login.wechat.WeChatApi;
import app.server.AccountRepository;
import app.server.StringResultMapper;
import app.server.UserResultMapper;
import app.login.phone.LoginCallback;
import app.login.phone.PhoneLoginFragment;
import app.login.phone.WxLoginFragment;
import com.quavetia.app.base.bo.user.UserAccount;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录页面活动
 * <p>
 * 包含手机号登录, 手机号快捷登录, 微信登录和支付宝登录.
 */
public class LoginActivity extends AppCompatActivity implements LoginCallback {

    /**
     * 用于控制活动全局显示的加载进度动画的管理器.
     */
    public final LoadingDialogFragment loadingManager = LoadingDialogFragment.newInstance();

    /**
     * 线程同步器.
     */
    public Handler handler;

    /**
     * 微信授权客户端.
     */
    public static WeChatApi weChatApi;

    /**
     * 微信授权结果回调.
     */
    public final AuthCallback wxAuthCallback = new AuthCallback() {
        @Override
        public void onAuthCode(String code, String state) {
            // The code and state from WeChat are exchanged with the server, and the result goes to
            // the same success and error callbacks that the other login paths use.
            AccountRepository repository = AccountRepository.Holder.INSTANCE;
            repository.api.wechatLogin(code, state)
                .subscribeOn(Schedulers.io())
                .map(new UserResultMapper(repository))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> loadingManager.show(getSupportFragmentManager(), "auth-wx"))
                .subscribe(loginSuccessCallback, loginErrorCallback);
        }

        @Override
        public void onAuthDenied(boolean userDenied) {
        }
    };

    /**
     * 账号准备登录的成功的回调.
     * <p>
     * 当成功收到服务器的校验结果反馈后, 通过此回调处理登录结果.
     */
    public final Consumer<UserAccount> loginSuccessCallback = new Consumer<UserAccount>() {
        @Override
        public void accept(UserAccount account) {
            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

            // The caller reads the account from the "account" extra as Gson JSON, so it has to
            // parse it back as a UserAccount.
            Intent intent = new Intent();
            intent.putExtra("account", new Gson().toJson(account));
            LoginActivity.this.setResult(RESULT_OK, intent);
            LoginActivity.this.finish();
        }
    };

    /**
     * 账号准备登录的失败的回调.
     * <p>
     * 当请求中出现异常时由此回调处理后续操作.
     */
    public final Consumer<Throwable> loginErrorCallback = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            throwable.printStackTrace();
            // Hides the loading dialog first, so the message dialog is not shown beneath it.
            setLoading(false);

            String errMessage;
            if (throwable instanceof ErrorCodeException) {
                ErrorCodeException codeErr = (ErrorCodeException) throwable;
                errMessage = "登录失败\n" + codeErr.message;
            } else if (throwable instanceof SdkException) {
                // Concatenating with "" always gives a non-null string, even when the exception
                // has no message.
                errMessage = throwable.getMessage() + "";
            } else {
                errMessage = "登录服务异常";
            }
            showToast(errMessage);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Handler 绑定到当前 (UI) 线程
        handler = new Handler();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // add the init fragment
        FragmentTransaction supportFragmentTransaction = getSupportFragmentManager().beginTransaction();
        supportFragmentTransaction.replace(R.id.root_frame, new WxLoginFragment(), "wxLogin");
        supportFragmentTransaction.commit();
    }

    /**
     * weChatApi is static and must be set before this runs. The callback is registered under
     * its state before the request is sent, so the reply can be matched to it by that same state.
     */
    @Override
    public void onWechatLogin() {
        // 登记回调并发起微信授权请求
        weChatApi.authCallbacks.put(wxAuthCallback.sessionId, wxAuthCallback);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = wxAuthCallback.sessionId;
        weChatApi.api.sendReq(req);
    }

    @Override
    public void onOtherPhoneLogin() {
        FragmentTransaction supportFragmentTransaction = getSupportFragmentManager().beginTransaction();
        supportFragmentTransaction.replace(R.id.root_frame, new PhoneLoginFragment(), "phoneLogin");
        supportFragmentTransaction.commit();
    }

    @Override
    @SuppressWarnings("SpellCheckingInspection")
    public void onAlipayLogin() {
        // The request id is the current time in milliseconds, so two requests made in the same
        // millisecond share an id.
        String requestId = String.valueOf(System.currentTimeMillis());
        AccountRepository repository = AccountRepository.Holder.INSTANCE;
        repository.api.requestAlipayParams("YOUR_ALIPAY_APP_ID", requestId)
                .map(new StringResultMapper(repository))
                .subscribeOn(Schedulers.io())
                .map(new AlipayAuthFunction(LoginActivity.this))
                .map(new AlipayResultFunction())
                .flatMap(new AlipayLoginFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> setLoading(true))
                .doFinally(() -> setLoading(false))
                .subscribe(loginSuccessCallback, loginErrorCallback);
    }

    @Override
    public void onLocalPhoneLogin() {
        // 准备本机号码认证
        OneKeyLogin oneKeyLogin = new OneKeyLogin(this, this, loginSuccessCallback);
        // 显示加载进度条
        setLoading(true);
        // 检查认证环境
        oneKeyLogin.authHelper.checkEnvAvailable(2);
    }

    /**
     * 设置界面是否显示加载动画.
     *
     * @param loading 是否
     */
    @Override
    public void setLoading(boolean loading) {
        // 如果界面已经正在执行销毁则不处理, 防止发生异常
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // If showing or hiding fails, this retries every 200 ms until it succeeds. The finishing
        // or destroyed check above is what stops the retries.
        try {
            if (loading) {
                if (!loadingManager.isAdded()) {
                    loadingManager.show(getSupportFragmentManager(), "auth-wx");
                }
            } else {
                if (loadingManager.isAdded()) {
                    Fragment loadingFragment = getSupportFragmentManager().findFragmentByTag("auth-wx");
                    if (loadingFragment != null) {
                        FragmentTransaction supportFragmentTransaction = getSupportFragmentManager().beginTransaction();
                        supportFragmentTransaction.remove(loadingFragment);
                        supportFragmentTransaction.commit();
                    }
                }
            }
        } catch (Exception err) {
            // 200毫秒后重试
            handler.postDelayed(() -> setLoading(loading), 200L);
        }
    }

    @Override
    @SuppressWarnings("SameParameterValue")
    public void showToast(String message) {
        // 如果界面已经正在执行销毁则不处理, 防止发生异常
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // Retries every 200 ms, the same way setLoading does.
        try {
            MessageDialogFragment.newInstance(message, 1500L).show(getSupportFragmentManager(), "error");
        } catch (Exception err) {
            // 200毫秒后重试
            handler.postDelayed(() -> showToast(message), 200L);
        }
    }

    /**
     * 定义菜单的项目操作.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes without setting a result, so the caller receives RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
