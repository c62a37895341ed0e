/*
 * Drives the unlock screen and the order history screen through Robolectric against the reset
 * BackendServer, with a fixed ANDROID_ID so orders carry a known device id. pay() opens the unlock
 * screen, gives it the device product, and submits the order sheet. The tests then act as the
 * server (markPaid) or as WeChat (a PayResp sent through the SDK) and wait on the error dialogs
 * and on the server's request log. stateChecks counts the app's order-state polling; an order
 * nobody answers is polled 60 times.
 */
package app.unlock.order;

import static com.quavetia.app.transfer.page.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ll.app.dfly.R;
import com.quavetia.app.base.bo.product.AppProduct;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;
import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import app.login.wechat.WeChatEntryActivity;
import app.utils.config.Configs;
import app.transfer.auth.DeviceAuthChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.backend.BackendServer;

/**
 * The unlock screen and the order history, against the backend stand-in: nothing here can pay or
 * sign, so every order ends without a licence.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    /**
     * Written into Settings.Secure in setUp. The buy request sends it as the order's device id,
     * which the Alipay test checks.
     */
    private static final String ANDROID_ID = "5e1f0c3a9b2d4e67";
    /** The device product as a signed start hands it to the unlock screen. */
    private static final String DEVICE_PRODUCT = "{\"id\":7,\"name\":\"本机解锁\",\"description\":\"解锁本机\",\"price\":1990}";

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.shared();
        backend.reset();
        // Set before each test so the device id the app reads is always this fixed value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    @Test
    public void withoutProductsTheUnlockScreenSaysSo() throws Exception {
        // No device product is injected here, so the screen has nothing to offer.
        ActivityAuthorizeGuide guide = Robolectric.buildActivity(ActivityAuthorizeGuide.class).setup().get();

        await(() -> messages(guide).contains("找不到解锁产品\n请重新进入解锁页面"));
    }

    @Test
    public void alipayForTheDeviceLicenceEndsUnpaid() throws Exception {
        ActivityAuthorizeGuide guide = pay(R.id.pay_type_ali_layout);

        // The Alipay flow ends cancelled in this environment, and the order it created stays
        // waiting on the server.
        await(() -> messages(guide).contains("取消支付"));
        BackendServer.Order order = backend.orders().get(0);
        // All of the order's fields are joined into one string, so a mismatch shows every field at
        // once.
        assertEquals("device aliPay 7 " + ANDROID_ID + " waiting",
                order.kind + " " + order.payType + " " + order.prodId + " " + order.deviceId + " " + order.state);
        // The file the app writes under Documents/data_fly must hold the order id followed by
        // twenty spaces.
        assertEquals(order.orderId + " ".repeat(20), orderFile(guide.getContentResolver()));
        assertLocked(guide);
        // A cancelled payment is taken out of the history.
        assertEquals(0, history().getAdapter().getItemCount());
    }

    @Test
    public void aWeChatOrderPaidOnTheServerIsRefusedItsLicence() throws Exception {
        ActivityAuthorizeGuide guide = pay(R.id.pay_type_wx_layout);
        // The order exists on the server only after the buy request arrives, so the test waits for
        // it before marking it paid.
        await(() -> !backend.orders().isEmpty());
        // Once the server reports the order complete, the app's polling asks for the licence, and
        // that request is refused.
        backend.markPaid(backend.orders().get(0).orderId);

        await(() -> messages(guide).contains("获取解锁信息失败\n可以在 我的->购买记录 查看"));
        assertLocked(guide);
        RecyclerView history = history();
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("已支付", rowText(history, 0, R.id.order_pay_state));
        // A paid order without a licence keeps a button for checking its state again.
        assertEquals(View.VISIBLE, history.getChildAt(0).findViewById(R.id.btn_check_order_state).getVisibility());
    }

    @Test
    public void cancellingInWeChatEndsTheOrderThroughItsReply() throws Exception {
        ActivityAuthorizeGuide guide = pay(R.id.pay_type_wx_layout);
        await(() -> !backend.orders().isEmpty());
        long orderId = backend.orders().get(0).orderId;
        // Waiting for at least one state check makes sure polling is already running when the
        // cancel reply arrives.
        await(() -> stateChecks(orderId) > 0);

        // WeChat answers with the prepay id of the order the stand-in signed up for it.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "standin" + orderId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = guide.getPackageName();
        args.bundle = bundle;
        // send starts an activity aimed at this package. That start is captured and replayed below
        // to deliver the reply.
        MMessageActV2.send(guide, args);
        // Robolectric keeps statics from earlier tests; in a process of its own the entry has this app's WeChatApi.
        WeChatEntryActivity.instance = Configs.wxApi;
        // Building WeChatEntryActivity from the captured intent delivers the PayResp to the app's
        // reply handler.
        Robolectric.buildActivity(WeChatEntryActivity.class, shadowOf(guide).getNextStartedActivity()).setup();

        await(() -> messages(guide).contains("取消支付"));
        // Fewer than 60 checks shows that the reply ended the polling before it ran its full
        // course.
        assertTrue(stateChecks(orderId) < 60);
        assertEquals(0, history().getAdapter().getItemCount());
    }

    @Test
    public void theHistoryListsNewestFirstRechecksAndPaysAgain() throws Exception {
        // The two orders are made one after the other, so the newer one has the later create time.
        long older = payUnanswered();
        long newer = payUnanswered();
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.history_list);
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // The create-time strings are compared as text, so row 0 being greater means the newest
        // order is listed first.
        assertTrue(rowText(list, 0, R.id.create_time).compareTo(rowText(list, 1, R.id.create_time)) > 0);
        // The product price 1990 is shown as 19.9, that is, divided by 100 with the trailing zero
        // dropped.
        assertEquals("本机解锁 微信支付： 19.9 支付中", rowText(list, 0, R.id.prod_name) + " " + rowText(list, 0, R.id.cash_pay_type)
                + " " + rowText(list, 0, R.id.order_price) + " " + rowText(list, 0, R.id.order_pay_state));

        // The server has the older order paid: re-checking it fetches the licence, which is refused.
        backend.markPaid(older);
        // Row 1 is the older order, the one just marked paid.
        list.getChildAt(1).findViewById(R.id.btn_check_order_state).performClick();
        await(() -> messages(activity).contains("获取解锁信息失败\n请重试"));
        // A fresh DeviceAuthChecker still reports the device unauthorised after the refusal.
        assertFalse(new DeviceAuthChecker(activity).isAuthorized());

        // Paying the newer one again asks the server again, which now has it paid.
        backend.markPaid(newer);
        // Paying again asks the server about the order, and the server now reports it paid.
        list.getChildAt(0).findViewById(R.id.btn_pay_again).performClick();
        await(() -> "已支付".equals(rowText(list, 0, R.id.order_pay_state)));
        // For a paid row the pay-again button is hidden and the state-check button is shown.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.btn_pay_again).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.btn_check_order_state).getVisibility());
        // Its licence is refused too; the test ends when that reaches the screen.
        await(() -> Collections.frequency(messages(activity), "获取解锁信息失败\n请重试") == 2);
    }

    /** Opens the unlock screen with its device product, picks the device licence and pays with the given row. */
    private static ActivityAuthorizeGuide pay(int payTypeRow) {
        ActivityAuthorizeGuide guide = Robolectric.buildActivity(ActivityAuthorizeGuide.class).setup().get();
        // Gives the screen the device product that a signed start would supply, since without it
        // the screen refuses, as the first test shows.
        guide.viewModel.deviceProduct.setValue(new Gson().fromJson(DEVICE_PRODUCT, AppProduct.class));
        guide.vAuthLayoutDevice.performClick();
        // Runs the pending main-looper tasks so the order sheet is attached before it is looked up
        // by its tag.
        idle();
        View sheet = guide.getSupportFragmentManager().findFragmentByTag("order-dialog").requireView();
        sheet.findViewById(payTypeRow).performClick();
        sheet.findViewById(R.id.btn_make_pay).performClick();
        idle();
        return guide;
    }

    /** A WeChat order that no reply answers: the app polls the server until it gives up, leaving it paying. */
    private long payUnanswered() throws Exception {
        // The count taken before paying makes index before the first order this call adds.
        int before = backend.orders().size();
        pay(R.id.pay_type_wx_layout);
        await(() -> backend.orders().size() > before);
        long orderId = backend.orders().get(before).orderId;
        // Waits for exactly 60 state checks, the count at which an unanswered order is left in its
        // paying state.
        await(() -> stateChecks(orderId) == 60);
        return orderId;
    }

    /**
     * Counts logged requests to the order-state path whose orderId query matches. The id is
     * compared as a string because query values are strings.
     */
    private int stateChecks(long orderId) {
        int count = 0;
        for (BackendServer.Request request : backend.requests()) {
            if (request.path.equals("/api/user/order/check/state") && String.valueOf(orderId).equals(request.query.get("orderId"))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Locked means not authorised, the device option still clickable, and the unlocked tip hidden.
     */
    private static void assertLocked(ActivityAuthorizeGuide guide) {
        assertFalse(guide.authManager.isAuthorized());
        assertTrue(guide.vAuthLayoutDevice.isEnabled());
        assertEquals(View.GONE, guide.vAuthLayoutDevice.findViewById(R.id.unlocked_tip).getVisibility());
    }

    /**
     * Opens a new history screen on every call and idles so the list has loaded before it is
     * returned.
     */
    private static RecyclerView history() {
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        idle();
        return activity.findViewById(R.id.history_list);
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The texts of the message dialogs a screen shows. */
    private static List<String> messages(FragmentActivity activity) {
        List<String> texts = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments tagged "error" that have a view count; each one contributes its
            // dialog_tip text.
            if ("error".equals(fragment.getTag()) && fragment.getView() != null) {
                texts.add(((TextView) fragment.getView().findViewById(R.id.dialog_tip)).getText().toString());
            }
        }
        return texts;
    }

    /** The order file as the phone's MediaStore holds it under Documents/data_fly. */
    private static String orderFile(ContentResolver resolver) throws Exception {
        // Looks up the file by relative path and title in the external Files collection. The row's
        // _ID, appended to that URI, opens the content, and moveToFirst fails the test if no such
        // file exists.
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = resolver.query(files, new String[]{MediaStore.Files.FileColumns._ID},
                MediaStore.Files.FileColumns.RELATIVE_PATH + "=? and " + MediaStore.Files.FileColumns.TITLE + "=?",
                new String[]{"Documents/data_fly", "o.aKey"}, null)) {
            assertTrue(cursor.moveToFirst());
            try (InputStream in = resolver.openInputStream(Uri.withAppendedPath(files, cursor.getString(0)))) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
    }

    private static void idle() {
        // idleFor(Duration.ZERO) runs only tasks due now, without moving the clock, so delayed
        // work such as polling timers stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ZERO);
    }
}
