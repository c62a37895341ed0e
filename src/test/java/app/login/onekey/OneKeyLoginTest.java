/*
 * Robolectric tests for one-key login on LoginActivity. Each test resets the shared backend, opens
 * the login screen, ticks the agreement box and taps the first alternative login entry. It then
 * checks either that a non-empty token reached the local-phone endpoint, or that the error tip
 * appeared and no request was sent.
 */
package app.login.onekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.ll.app.dfly.R;
import com.quavetia.app.base.user.view.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    private static final String LOCAL_PHONE = "/api/user/auth/local-phone";

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.shared();
        // Reset before every test because the same backend instance serves all tests.
        backend.reset();
    }

    /** Opens the login screen, ticks the agreement and taps "this phone's number". */
    private LoginActivity tapOneKeyLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling the main looper runs the work posted during setup before the views are touched.
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) activity.findViewById(R.id.contract_check_btn)).setChecked(true);
        ViewGroup ways = activity.findViewById(R.id.other_login_type_layout);
        // Taps child 0 of the other-login layout, the entry both tests treat as one-key login.
        ways.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aPhoneWithItsOperatorsDataSendsTheTokenToTheBackend() throws Exception {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A ready SIM, mobile data switched on and an operator code are the phone state this test
        // sets up before tapping.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setDataEnabled(true);
        shadowOf(telephony).setSimOperator("46000");

        tapOneKeyLogin();

        BackendServer.Request request = null;
        // Polls up to 100 times, 50 ms apart (about 5 seconds in all), idling the looper each
        // time, until the backend has recorded a request to the endpoint.
        for (int i = 0; i < 100 && request == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            request = backend.lastRequest(LOCAL_PHONE);
        }
        assertNotNull(request);
        assertTrue(request.query.get("token").length() > 0);
    }

    @Test
    public void withoutMobileDataItFallsBackWithATip() {
        // No telephony state is set here, and the tip is expected right after the tap, with no
        // polling.
        LoginActivity activity = tapOneKeyLogin();

        Fragment tip = activity.getSupportFragmentManager().findFragmentByTag("error");
        assertNotNull(tip);
        assertEquals("本机暂不支持一键免密登录", tip.getArguments().getString("msg"));
        assertNull(backend.lastRequest(LOCAL_PHONE));
    }
}
