/*
 * Checks a six-digit SMS code and returns the resulting account to the caller. onCreate sizes six
 * single-digit boxes, links each to a CodeInputWatcher, reads phoneNumber, imgToken and expireTime
 * from the starting Intent, and starts countdownTask on handler. The watchers move input box by
 * box; when the last box gets its digit, the digits are joined and sent to phoneLogin, and
 * verifySuccessCallback or verifyErrorCallback handles the answer. The screen ends with RESULT_OK
 * and the account as JSON, with RESULT_FIRST_USER when the user asks to resend after the
 * countdown, or with RESULT_CANCELED from the up arrow.
 */
package com.quavetia.app.base.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.ll.app.dfly.R;
import app.ui.sheet.LoadingDialogFragment;
import app.ui.sheet.MessageDialogFragment;
import app.utils.error.detail.NetworkException;
import app.server.AccountRepository;
import app.server.VerifyResultMapper;
import app.login.phone.LoadingDismissTask;
import app.login.phone.SmsAuthConsumer;
import com.quavetia.app.base.bo.user.UserAccount;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PhoneLoginVerifyActivity extends AppCompatActivity {

    /**
     * 缺省的下标.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * 线程同步器.
     */
    public Handler handler;

    /**
     * 加载引导动画管理.
     */
    public final LoadingDialogFragment loadingDialog = LoadingDialogFragment.newInstance();

    /**
     * 验证码验证输入框集合.
     */
    public final List<EditText> codeBoxes = new ArrayList<>();

    /**
     * 显示允许重新发送的文字提示.
     */
    public TextView expireTimeTip;
    /**
     * 验证码过期的时间戳.
     */
    public long expireTime;

    /**
     * 验证码过期倒计时任务.
     */
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // 如果界面已经正在执行销毁则不处理, 防止发生异常
            if (isFinishing() || isDestroyed()) {
                return;
            }

            long now = System.currentTimeMillis();
            // The remaining time is clamped at zero and truncated to whole seconds: with 2500 ms
            // left it shows 2, and with 900 ms left it gives 0, so the resend option appears once
            // less than a second remains. An expireTime of 0, the default when the Intent lacks
            // it, shows resend at once.
            long validSeconds = (expireTime - now) < 0 ? 0 : (expireTime - now) / 1000;
            // 如果尚未过期, 更新允许重试的倒计时剩余时间
            if (validSeconds > 0) {
                String tip = getString(R.string.tip_retry_after_seconds, validSeconds);
                expireTimeTip.setText(tip);
                // 继续在下一秒更新剩余允许重试的秒数
                handler.postDelayed(this, 1000);
            } else {
                // 如果已超时, 显示重新发送
                expireTimeTip.setText("重新发送");
                int retryColor = getResources().getColor(R.color.phone_code_retry_tip);
                expireTimeTip.setTextColor(retryColor);
                // The click listener is only attached once the countdown ends, so the tip does
                // nothing when tapped earlier.
                expireTimeTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 展示登录界面重新发送验证码
                        setResult(RESULT_FIRST_USER);
                        finish();
                    }
                });
            }
        }
    };

    /**
     * 手机号
     */
    public String phoneNumber;
    /**
     * 图片校验令牌
     */
    public String imgToken;

    /**
     * 验证码验证通过.
     */
    public final Consumer<UserAccount> verifySuccessCallback = new Consumer<UserAccount>() {
        @Override
        public void accept(UserAccount account) {
            // 返回上一页面并回传账号信息
            Intent intent = new Intent();
            // Same result contract as the login screen: the account as Gson JSON under "account"
            // with RESULT_OK.
            intent.putExtra("account", new Gson().toJson(account));
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * 验证码验证不通过.
     */
    public final Consumer<Throwable> verifyErrorCallback = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            // 如果是发送的错误, 可以判断具体的错误信息
            // The message is added allowing state loss, since the answer may come while the screen
            // is in the background; it shows when the screen returns.
            if (throwable instanceof NetworkException) {
                NetworkException httpError = (NetworkException) throwable;
                getSupportFragmentManager().beginTransaction().add(MessageDialogFragment.newInstance(httpError.message, 1500L), "error").commitAllowingStateLoss();
            } else {
                // 其它异常统一提示验证失败
                getSupportFragmentManager().beginTransaction().add(MessageDialogFragment.newInstance("验证失败", 1500L), "error").commitAllowingStateLoss();
            }
            // 清除当前无效的验证码
            handler.postDelayed(clearCodesTask, 1000);
        }
    };

    /**
     * 手机登录相关资源的销毁任务
     */
    public Disposable verifyDisposable;

    /**
     * 清除所有输入验证码
     */
    public final Runnable clearCodesTask = new Runnable() {
        @Override
        public void run() {
            // Clearing gives length 0 in each watcher, so nothing advances; only the first box is
            // enabled again here, and the user starts over at index 0.
            for (int i = 0; i < codeBoxes.size(); i++) {
                codeBoxes.get(i).setText("");
            }
            EditText firstBox = codeBoxes.get(0);
            firstBox.setEnabled(true);
            firstBox.requestFocus();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        setContentView(R.layout.activity_phone_login_verify);

        // ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // 初始化验证码输入框
        codeBoxes.clear();
        codeBoxes.add(findViewById(R.id.verify_code_one));
        codeBoxes.add(findViewById(R.id.verify_code_two));
        codeBoxes.add(findViewById(R.id.verify_code_three));
        codeBoxes.add(findViewById(R.id.verify_code_four));
        codeBoxes.add(findViewById(R.id.verify_code_five));
        codeBoxes.add(findViewById(R.id.verify_code_six));

        // 测量长度
        int codeLen = codeBoxes.size();
        int dp1 = getResources().getDimensionPixelSize(R.dimen.dp1);
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.login_page_h_padding);
        int itemMargin = dp1 * 10;
        int maxWidth = getResources().getDisplayMetrics().widthPixels - 2 * horizontalPadding;
        // 重新调整元素大小
        int scaleWidth = Math.min((maxWidth - itemMargin * (codeLen - 1)) / codeLen, dp1 * 60);
        int scaleMargin = (maxWidth - codeLen * scaleWidth) / (codeLen - 1);

        // 设置验证码框尺寸
        for (int i = 0; i < codeBoxes.size(); i++) {
            LinearLayout.LayoutParams eleParams = (LinearLayout.LayoutParams) codeBoxes.get(i).getLayoutParams();
            eleParams.height = scaleWidth;
            eleParams.width = scaleWidth;
            // 设置左外边距
            if (i > 0) {
                // Only boxes after the first get a start margin, so the gaps sit between boxes and
                // the row spans about maxWidth, less integer-division remainders.
                eleParams.setMarginStart(scaleMargin);
            }
        }
        // 设置默认键入位置
        codeBoxes.get(0).requestFocus();
        // 键入修改监听
        for (int i = 0; i < codeBoxes.size(); i++) {
            // Watchers are built only after all six boxes are in codeBoxes, because each
            // constructor looks its neighbours up by index.
            CodeInputWatcher inputWatcher = new CodeInputWatcher(i);
            codeBoxes.get(i).addTextChangedListener(inputWatcher);
            codeBoxes.get(i).setOnKeyListener(inputWatcher);
        }

        expireTimeTip = findViewById(R.id.expire_time_tip);
        // 获取验证码相关信息
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        imgToken = intent.getStringExtra("imgToken");
        // expireTime is an absolute millisecond timestamp, compared with System.currentTimeMillis
        // in countdownTask.
        expireTime = intent.getLongExtra("expireTime", 0L);
        // 初始化验证码过期倒计时
        handler.post(countdownTask);
    }

    @Override
    public void onDestroy() {
        // Disposed before super tears down the fragments, since disposing runs LoadingDismissTask.
        if (verifyDisposable != null) {
            verifyDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 定义菜单的项目操作.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // 不需要验证码, 直接返回即可
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 验证码输入框按键监听.
     */
    public class CodeInputWatcher implements TextWatcher, View.OnKeyListener {

        public final EditText previousBox;

        public final EditText currentBox;

        public final EditText nextBox;

        /**
         * previousBox is null for index 0 and nextBox is null for the last index; afterTextChanged
         * treats a null nextBox as the signal to submit, and onKey does nothing to neighbours when
         * previousBox is null.
         */
        public CodeInputWatcher(int currentIndex) {
            int prevIndex = currentIndex - 1;
            previousBox = prevIndex >= 0 ? codeBoxes.get(prevIndex) : null;
            currentBox = codeBoxes.get(currentIndex);
            int nextIndex = currentIndex + 1;
            nextBox = nextIndex < codeBoxes.size() ? codeBoxes.get(nextIndex) : null;
        }

        @Override
        public void beforeTextChanged(CharSequence cs, int s, int c, int a) {
            // nothing to do
        }

        @Override
        public void onTextChanged(CharSequence cs, int s, int b, int c) {
            // nothing to do
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A box holding more than one character, as after a paste, is cut back to its first;
            // the delete makes the watcher run again with length 1, which then advances. isEnabled
            // stops a second advance from a box already passed, and length 0 from clearing does
            // nothing.
            int codeLength = editable != null ? editable.length() : 0;
            if (codeLength > 1) {
                // 只允许输入一个数字
                editable.delete(1, codeLength);
            } else if (codeLength == 1 && currentBox.isEnabled()) {
                // 数字输入完毕，进入下一个输入框或提交
                if (nextBox == null) {
                    currentBox.clearFocus();
                    // submit the code to login.
                    List<String> codes = new ArrayList<>();
                    for (int i = DEFAULT_INDEX; i < codeBoxes.size(); i++) {
                        Editable codeText = codeBoxes.get(i).getEditableText();
                        String codeStr = codeText != null ? codeText.toString() : "";
                        if (codeStr.length() >= 1) {
                            codes.add(codeStr.substring(0, 1));
                        } else {
                            MessageDialogFragment.newInstance("验证码格式错误", 1500L).show(getSupportFragmentManager(), "error");
                        }
                    }

                    // 提交数据发起验证请求
                    String code = TextUtils.join("", codes);
                    // VerifyResultMapper turns the io-thread response into a UserAccount before
                    // results return to the main thread; SmsAuthConsumer runs on subscription and
                    // LoadingDismissTask however the chain ends. The Disposable is kept so
                    // onDestroy can dispose it.
                    AccountRepository repository = AccountRepository.Holder.INSTANCE;
                    verifyDisposable = repository.api
                            .phoneLogin(phoneNumber, code, imgToken)
                            .subscribeOn(Schedulers.io())
                            .map(new VerifyResultMapper(repository))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(new SmsAuthConsumer(PhoneLoginVerifyActivity.this))
                            .doFinally(new LoadingDismissTask(PhoneLoginVerifyActivity.this))
                            .subscribe(verifySuccessCallback, verifyErrorCallback);
                } else {
                    nextBox.setEnabled(true);
                    nextBox.requestFocus();
                }
                // The filled box is disabled after focus moves on, so only one box takes input at
                // a time; for the last box this happens after the request has started.
                currentBox.setEnabled(false);
            }
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Only the key-up of delete is acted on and consumed; key-down returns false and gets
            // default handling. The previous box is cleared and reopened and the current one
            // locked, so delete steps back one digit; in the first box nothing changes but the
            // key-up is still consumed.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                if (previousBox != null) {
                    previousBox.setText("");
                    previousBox.setEnabled(true);
                    previousBox.requestFocus();
                    currentBox.setEnabled(false);
                }
                return true;
            }
            return false;
        }
    }
}
