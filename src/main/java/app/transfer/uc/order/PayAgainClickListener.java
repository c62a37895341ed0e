/*
 * Handles the pay-again button. It refuses a repeat purchase when the unlock is already held;
 * otherwise it starts payment for the bound order and sends the resulting states or failure to the
 * order-history handlers.
 */
package app.transfer.uc.order;

import android.view.View;

import app.server.AccountRepository;
import app.util.FileSizeFormatter;
import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.enums.AuthType;
import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;

public final class PayAgainClickListener implements View.OnClickListener {
    public final OrderHistoryViewHolder holder;
    public final OrderHistoryViewHolder.OrderActionListener listener;

    public PayAgainClickListener(OrderHistoryViewHolder holder, OrderHistoryViewHolder.OrderActionListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        OrderPayInfo payInfo = holder.payInfo;
        if (payInfo != null) {
            OrderHistoryActivity activity =((OrderHistoryListener) listener).activity;
            // A user order is blocked when the account is already VIP. A device order is blocked
            // when the presenter reports this device authorized. Each case posts a tip and returns
            // without paying, and any other auth type goes straight to payment.
            if (AuthType.user.equals(payInfo.getAuthType()) && AccountRepository.Holder.INSTANCE.isVip()) {
                activity.viewModel.tipMessage.postValue("已开通VIP解锁，请勿重新购买");
                return;
            } else if (AuthType.device.equals(payInfo.getAuthType()) && activity.presenter.isAuthorized()) {
                activity.viewModel.tipMessage.postValue("本机已解锁，请勿重新购买");
                return;
            }
            // PayingNoticeHandler runs on subscribe. PayStateHandler then receives each emitted
            // state, and PayFailureHandler receives an error.
            FileSizeFormatter.startPay(activity, payInfo)
                    .doOnSubscribe(new PayingNoticeHandler(activity))
                    .subscribe(new PayStateHandler(activity, payInfo), new PayFailureHandler(activity));
        }
    }
}
