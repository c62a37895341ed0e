package app.order.pay;

import app.net.api.ApiClient;
import com.quavetia.app.transfer.bo.OrderPayInfo;
import g.a.r.c_2;

public final class OrderStatusLoader implements c_2<Long, Object> {
    public final OrderPayInfo payInfo;

    public OrderStatusLoader(OrderPayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * The Long argument is unused, so every call queries the state of payInfo's order again.
     */
    @Override
    public Object apply(Long aLong) {
        g.a.j_2 orderState = ApiClient.Holder.INSTANCE.getOrderState(payInfo.getOrderId());
        // 转换为可订阅的数据源
        return orderState instanceof g.a.s.c.a
                ? ((g.a.s.c.a) orderState).a()
                : new g.a.s.e.c.m_2<>(orderState);
    }
}
