package app.order.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.quavetia.app.base.bo.BuyResponse;
import com.quavetia.app.base.bo.OrderState;
import com.quavetia.app.base.enums.CashPayType;
import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.bo.OrderStartInfo;
import com.quavetia.app.transfer.enums.AuthType;
import com.quavetia.app.transfer.enums.ClientPayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.api.ApiClient;
import app.net.api.BuyResponseMapper;
import app.util.FileSizeFormatter;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentTaskTest {

    @Test
    public void anAlipayPaymentIsAnsweredUnpaid() {
        BackendServer backend = BackendServer.shared();
        backend.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BuyResponse buy = (BuyResponse) ApiClient.Holder.INSTANCE.api
                .buyDevice("android-1", "brand", "model", CashPayType.aliPay, 7L)
                .map(BuyResponseMapper.INSTANCE).blockingGet();
        OrderPayInfo info = new OrderPayInfo(new OrderStartInfo(null, AuthType.device, CashPayType.aliPay),
                buy.getOrderId(), buy.getPayToken(), "android-1");

        ClientPayState state = FileSizeFormatter.startPay(activity, info).blockingGet();

        assertEquals(ClientPayState.cancel, state);
        assertEquals(OrderState.waiting.name(), backend.order(buy.getOrderId()).state);
    }
}
