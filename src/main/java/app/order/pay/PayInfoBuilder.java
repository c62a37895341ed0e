/*
 * Turns a purchase response into an OrderPayInfo that joins the start info and extra info given at
 * construction with the response's order id and pay token. When the auth type is device, it first
 * writes the order id to the backup auth file through the checker's storage, and it throws
 * SdkException if that write fails.
 */
package app.order.pay;

import app.transfer.auth.DeviceAuthChecker;
import com.quavetia.app.base.bo.BuyResponse;
import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.bo.OrderStartInfo;
import com.quavetia.app.transfer.enums.AuthType;
import app.utils.error.SdkException;
import io.reactivex.functions.Function;

import java.nio.charset.StandardCharsets;

public final class PayInfoBuilder implements Function<BuyResponse, OrderPayInfo> {
    public final AuthType authType;
    public final String extraInfo;
    public final DeviceAuthChecker storage;
    public final OrderStartInfo startInfo;

    public PayInfoBuilder(AuthType authType, DeviceAuthChecker storage, OrderStartInfo startInfo, String extraInfo) {
        this.authType = authType;
        this.storage = storage;
        this.startInfo = startInfo;
        this.extraInfo = extraInfo;
    }

    @Override
    public OrderPayInfo apply(BuyResponse response) {
        if (AuthType.device.equals(this.authType)) {
            Long orderId = response.getOrderId();
            // 订单号（无订单号时为 "cancel"）补空格后写入本地文件
            byte[] bytes = ((orderId != null ? String.valueOf(orderId) : "cancel") + "                    ")
                    .getBytes(StandardCharsets.UTF_8);
            // When the write fails the method throws, so no OrderPayInfo goes downstream.
            if (!this.storage.storage.write(this.storage.backupAuthFile.getPath(), bytes)) {
                throw new SdkException("\u672c\u673a\u6682\u4e0d\u652f\u6301\u8be5\u89e3\u9501\u65b9\u5f0f");
            }
        }
        return new OrderPayInfo(this.startInfo, response.getOrderId(), response.getPayToken(), this.extraInfo);
    }
}
