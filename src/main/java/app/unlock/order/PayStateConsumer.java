/*
 * Handles the pay state reported after payment. The state is stored on the order first. payed
 * saves the order and chains an order query, then AuthOrderFunction, then PayCompleteConsumer.
 * cancel clears the progress text, shows a message and drops the order from the saved pay history.
 * Any other state only updates info.
 */
package app.unlock.order;

import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.enums.ClientPayState;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;

import app.net.storage.PrefsStore;
import app.util.FileSizeFormatter;

import java.util.ArrayList;
import io.reactivex.functions.Consumer;

// 支付结果
// 支付状态返回：payed 支付成功，去授权; cancel 用户取消，提示用户并移除支付记录
public class PayStateConsumer implements Consumer {

    public final ActivityAuthorizeGuide guide;
    public final OrderPayInfo info;

    public PayStateConsumer(ActivityAuthorizeGuide guide, OrderPayInfo info) {
        this.guide = guide;
        this.info = info;
    }

    @Override
    public void accept(Object t) {
        final ClientPayState state = (ClientPayState) t;
        info.setPayState(state);
        if (ClientPayState.payed.equals(state)) {
            info.setPayState(ClientPayState.payed);
            // The order is saved before the query starts; in the chain, QueryingConsumer runs on
            // subscription and QueryTimeoutConsumer on an error, before the error reaches
            // ErrorPrinter.
            guide.payManager.saveOrder(info);
            // 授权
            FileSizeFormatter.queryOrder(info).doOnSubscribe(new QueryingConsumer(guide))
                    .doOnError(new QueryTimeoutConsumer(guide))
                    .flatMap(new AuthOrderFunction(guide, info)).subscribe(new PayCompleteConsumer(guide, info), ErrorPrinter.INSTANCE);
        } else if (ClientPayState.cancel.equals(state)) {
            guide.viewModel.progressText.postValue(null);
            guide.viewModel.messageText.postValue("取消支付");
            // 从支付记录中移除并保存
            final OrderPayHistory history = guide.payManager;
            // orderMap is keyed by the boxed order id. Prefs are rewritten only when an entry was
            // removed, as a JSON array of the remaining orders under "pay-order-history".
            if (history.orderMap.remove(Long.valueOf(info.getOrderId())) != null) {
                final PrefsStore store = PrefsStore.Holder.INSTANCE;
                final String saved = history.gson.toJson(new ArrayList<>(history.orderMap.values()));
                store.prefs.edit().putString("pay-order-history", saved).apply();
            }
        }
    }
}
