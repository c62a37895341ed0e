/*
 * Keeps paid orders keyed by order id in memory and mirrors them as a JSON array in shared
 * preferences under "pay-order-history". loadOrderHistory merges the stored list into the map.
 * saveOrder replaces any entry with the same id and rewrites the whole list.
 */
package app.unlock.order;

import com.quavetia.app.transfer.bo.OrderPayInfo;

import app.net.storage.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class OrderPayHistory {

    public final HashMap<Long, OrderPayInfo> orderMap = new HashMap<>();
    public final Gson gson = new Gson();

    public void loadOrderHistory() {
        String json = PrefsStore.Holder.INSTANCE.prefs.getString("pay-order-history", null);
        if (json != null) {
            List<OrderPayInfo> orderList = (List<OrderPayInfo>) gson.fromJson(json, new TypeToken<List<OrderPayInfo>>() {}.getType());
            if (orderList != null) {
                for (OrderPayInfo orderInfo : orderList) {
                    orderMap.put(orderInfo.getOrderId(), orderInfo);
                }
            }
        }
    }

    public void saveOrder(OrderPayInfo orderInfo) {
        orderMap.put(orderInfo.getOrderId(), orderInfo);
        PrefsStore store = PrefsStore.Holder.INSTANCE;
        // HashMap value order is unspecified, so the stored array order can differ between saves.
        String json = gson.toJson(new ArrayList<>(orderMap.values()));
        store.prefs.edit().putString("pay-order-history", json).apply();
    }


}
