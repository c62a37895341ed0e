/*
 * Drives ApiClient's raw api calls and mappers against the BackendServer, which is reset before
 * each test so orders and published versions from earlier tests cannot change these results. One
 * test follows a device order from purchase, through its waiting and complete states, to the
 * licence request, which the server refuses. The other checks that the update check reports
 * nothing until a version is published and then echoes that version's fields.
 */
package app.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quavetia.app.base.bo.AppPublishInfo;
import com.quavetia.app.base.bo.BuyResponse;
import com.quavetia.app.base.bo.OrderState;
import com.quavetia.app.base.enums.CashPayType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.utils.error.SdkException;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.shared();
        // reset() runs before every test, so orders and a published version left by an earlier
        // test never reach these assertions.
        backend.reset();
    }

    @Test
    public void aDeviceOrderStaysUnpaidUntilPaidAndItsLicenceIsRefused() {
        ApiClient client = ApiClient.Holder.INSTANCE;
        // The mapper turns the raw reply into a BuyResponse, and blockingGet waits for its single
        // result, so each assertion sees the finished call.
        BuyResponse buy = (BuyResponse) client.api.buyDevice("android-1", "brand", "model", CashPayType.aliPay, 7L)
                .map(BuyResponseMapper.INSTANCE).blockingGet();
        assertEquals("android-1", backend.order(buy.getOrderId()).deviceId);
        assertEquals(OrderState.waiting, client.getOrderState(buy.getOrderId()).blockingGet());

        // Payment happens only on the server side; the client learns of it by asking for the order
        // state again.
        backend.markPaid(buy.getOrderId());
        assertEquals(OrderState.complete, client.getOrderState(buy.getOrderId()).blockingGet());

        try {
            client.api.fetchDeviceAuth(buy.getOrderId(), "android-1").map(SafeDataMapper.INSTANCE).blockingGet();
            fail("the licence was granted");
        } catch (SdkException e) {
            // The refusal must arrive as an SdkException carrying the server's message; reaching
            // fail() would mean a licence was returned.
            assertEquals("设备授权失败", e.getMessage());
        }
    }

    @Test
    public void theUpdateCheckAnswersTheVersionTheServerHolds() {
        ApiClient client = ApiClient.Holder.INSTANCE;
        AppPublishInfo none = (AppPublishInfo) client.api.checkUpdate().map(AppUpdateMapper.INSTANCE).blockingGet();
        // A publish flag of 0 is what the check returns while nothing has been published.
        assertEquals(0, none.getPublishFlag());

        backend.publish(1, 1000, "9.0.0", "fixes", new byte[]{1, 2, 3});
        AppPublishInfo info = (AppPublishInfo) client.api.checkUpdate().map(AppUpdateMapper.INSTANCE).blockingGet();
        assertEquals(1, info.getPublishFlag());
        assertEquals("9.0.0", info.getVerName());
        // The archive size is 3 because three bytes were published, and the expected MD5 is for
        // those same bytes.
        assertEquals(3, info.getArchiveSize());
        assertEquals("5289df737df57326fcdd22597afb1fac", info.getArchiveMd5());
    }
}
