/*
 * For each incoming Long, whose value is not used, fetches the current state of the order in
 * payInfo and returns it as a Flowable. Each call therefore re-queries the same order id.
 */
package app.order.pay;

import app.net.api.ApiClient;
import com.quavetia.app.transfer.bo.OrderPayInfo;
import io.reactivex.functions.Function;
import io.reactivex.Single;

public final class OrderStatusLoader implements Function<Long, Object> {
    public final OrderPayInfo payInfo;

    public OrderStatusLoader(OrderPayInfo payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    public Object apply(Long aLong) {
        Single orderState = ApiClient.Holder.INSTANCE.getOrderState(payInfo.getOrderId());
        // 转换为可订阅的数据源
        return orderState.toFlowable();
    }
}
