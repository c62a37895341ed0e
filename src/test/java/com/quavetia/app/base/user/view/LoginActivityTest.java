/*
 * Drives LoginActivity and PhoneLoginVerifyActivity against the reset BackendServer. setUp ticks
 * the contract box so the login actions are allowed. The tests cover a second SMS code request
 * that needs an image captcha, a wrong code whose answer arrives while the verify screen is
 * stopped, a WeChat auth reply passed through WeChatEntryActivity that the backend login answers
 * with a failure, and an Alipay login that fails before any request is sent. Shown messages are
 * read from the "msg" argument of the fragment tagged "error".
 */
package com.quavetia.app.base.user.view;

import static com.quavetia.app.transfer.page.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ll.app.dfly.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.login.wechat.WeChatEntryActivity;
import app.server.AccountRepository;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {

    /**
     * The number used for every request; the backend's sent SMS code and captcha are looked up by
     * it.
     */
    private static final String PHONE = "13800138000";

    private BackendServer backend;
    private LoginActivity activity;

    @Before
    public void setUp() {
        backend = BackendServer.shared();
        backend.reset();
        // setup() takes the activity through create, start and resume, and idle then runs whatever
        // that queued on the main looper.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        ((CheckBox) activity.findViewById(R.id.contract_check_btn)).setChecked(true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shownMessage() {
        Fragment tip = activity.getSupportFragmentManager().findFragmentByTag("error");
        // Gives null while no error dialog exists, and the dialog's "msg" argument once one is
        // shown.
        return tip == null ? null : tip.getArguments().getString("msg");
    }

    /** "Other phone": the phone login page. */
    private void openPhoneLogin() {
        ((ViewGroup) activity.findViewById(R.id.other_login_type_layout)).getChildAt(2).performClick();
        idle();
    }

    @Test
    public void aSecondCodeRequestAsksForTheCaptchaWhoseDigitsSendTheCode() throws Exception {
        openPhoneLogin();
        ((EditText) activity.findViewById(R.id.login_input_phone)).setText(PHONE);
        View send = activity.findViewById(R.id.phone_login_btn);
        send.performClick();
        // The first request needs no captcha and goes straight to the code screen.
        Intent codeScreen = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(PhoneLoginVerifyActivity.class.getName(), codeScreen.getComponent().getClassName());
        // The first SMS code is kept so the final assertion can show that a new one was sent.
        String firstCode = backend.sentCode(PHONE);

        // Back from the code screen, asking again while that code is valid.
        send.performClick();
        String digits = await(() -> backend.captchaCode(PHONE));
        ImageView image = activity.findViewById(R.id.login_img_test);
        await(() -> image.getDrawable());
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_img_result).getVisibility());

        EditText input = activity.findViewById(R.id.login_img_result);
        // Picks an answer that cannot match: "1111" if the captcha is "0000", otherwise "0000".
        input.setText(digits.equals("0000") ? "1111" : "0000");
        send.performClick();
        assertEquals("验证码错误，请重新输入", await(this::shownMessage));
        // After a wrong answer the backend has issued a new captcha, and the input box has been
        // emptied.
        String next = backend.captchaCode(PHONE);
        assertNotNull(next);
        assertEquals("", input.getText().toString());

        input.setText(next);
        send.performClick();
        codeScreen = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(PhoneLoginVerifyActivity.class.getName(), codeScreen.getComponent().getClassName());
        // A different code from the first shows that the captcha-checked request really sent a new
        // SMS.
        assertNotEquals(firstCode, backend.sentCode(PHONE));
    }

    @Test
    public void aWrongCodeAnsweredWhileTheCodeScreenIsAwayShowsItsMessageOnReturn() throws Exception {
        openPhoneLogin();
        ((EditText) activity.findViewById(R.id.login_input_phone)).setText(PHONE);
        activity.findViewById(R.id.phone_login_btn).performClick();
        Intent codeScreen = await(() -> shadowOf(activity).getNextStartedActivity());
        ActivityController<PhoneLoginVerifyActivity> controller =
                Robolectric.buildActivity(PhoneLoginVerifyActivity.class, codeScreen).setup();
        PhoneLoginVerifyActivity verify = controller.get();
        // Every box gets one digit that differs from the code's first digit: for a code "1234",
        // every box holds "2", so the entered code is wrong.
        String wrong = backend.sentCode(PHONE).startsWith("1") ? "2" : "1";
        for (EditText box : verify.codeBoxes) {
            box.setText(wrong);
        }

        // The user leaves before the answer comes, and it comes while the screen is stopped.
        controller.pause().saveInstanceState(new Bundle()).stop();
        // The request's disposable being disposed shows the answer has come back.
        await(() -> verify.verifyDisposable.isDisposed());
        controller.start().resume();
        idle();
        Fragment tip = verify.getSupportFragmentManager().findFragmentByTag("error");
        assertNotNull(tip);
        assertEquals("验证码错误", tip.getArguments().getString("msg"));
        // Once the error is shown, no fragment tagged "auth-sms" remains.
        assertNull(verify.getSupportFragmentManager().findFragmentByTag("auth-sms"));
    }

    @Test
    public void aWeChatReplyWithTheRegisteredStateLogsInAtTheBackendAndShowsTheFailure() throws Exception {
        openPhoneLogin();
        ((ViewGroup) activity.findViewById(R.id.other_login_type_layout)).getChildAt(2).performClick();
        idle();

        // WeChat answers the request's state with a code, through its entry activity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The reply's state must be the callback's sessionId, or the app would not match it to its
        // request.
        resp.state = activity.wxAuthCallback.sessionId;
        resp.code = "wx-code";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(activity, args);
        // The SDK's send starts an activity aimed at this package; that intent is taken from the
        // shadow.
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeChatEntryActivity.class.getName(),
                activity.getPackageManager().resolveActivity(reply, 0).activityInfo.targetActivity);
        // Building the entry activity from that intent delivers the SendAuth response to the app.
        Robolectric.buildActivity(WeChatEntryActivity.class, reply).setup();

        BackendServer.Request login = await(() -> backend.lastRequest("/api/user/auth/third/wechat"));
        // The WeChat code reaches the backend as the "code" query parameter.
        assertEquals("wx-code", login.query.get("code"));
        // The backend's login answer is a failure, so its message is shown and no account is
        // stored.
        assertEquals("登录服务异常", await(this::shownMessage));
        assertNull(AccountRepository.getInstance().getAccount());
    }

    @Test
    public void alipayNotAuthorisingShowsItsMessageAndStoresNoAccount() throws Exception {
        ((ViewGroup) activity.findViewById(R.id.other_login_type_layout)).getChildAt(1).performClick();

        assertEquals("系统繁忙，请稍后再试", await(this::shownMessage));
        // No request ever reached the Alipay auth path.
        assertNull(backend.lastRequest("/api/user/auth/third/alipay"));
        assertNull(AccountRepository.getInstance().getAccount());
    }
}
