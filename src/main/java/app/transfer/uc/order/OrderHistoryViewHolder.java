/*
 * View holder for one row of the order history list. The nested OrderHistoryAdapter inflates the
 * row layout and passes itself as the action listener, which the constructor gives to the two
 * button click listeners. bind fills the labels from an OrderPayInfo and stores it in payInfo, and
 * the listeners read that field when a button is tapped.
 */
package app.transfer.uc.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.dialog.list.BaseViewHolder;
import com.ll.app.dfly.R;
import com.quavetia.app.base.enums.CashPayType;
import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.enums.AuthType;
import com.quavetia.app.transfer.enums.ClientPayState;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OrderHistoryViewHolder extends BaseViewHolder {
    /**
     * One formatter is shared by every holder. SimpleDateFormat is not thread-safe, so it must be
     * used from one thread at a time, as bind does on the thread that binds rows. It prints
     * 24-hour time to the second.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public final TextView productNameView;
    public final TextView payTypeView;
    public final TextView priceView;
    public final TextView createTimeView;
    public final TextView payStateView;
    public final TextView payAgainButton;
    public final TextView checkStateButton;
    public final TextView completeTipView;
    /**
     * Last order passed to bind. It stays null until the first non-null bind, which is why both
     * click listeners check it.
     */
    public OrderPayInfo payInfo;

    public OrderHistoryViewHolder(View view,OrderActionListener listener) {
        super(view);
        productNameView =view.findViewById(R.id.prod_name);
        payTypeView =view.findViewById(R.id.cash_pay_type);
        priceView =view.findViewById(R.id.order_price);
        createTimeView =view.findViewById(R.id.create_time);
        payStateView =view.findViewById(R.id.order_pay_state);
        payAgainButton =view.findViewById(R.id.btn_pay_again);
        checkStateButton =view.findViewById(R.id.btn_check_order_state);
        completeTipView =view.findViewById(R.id.tip_complete);
        // The listeners are attached once and read holder.payInfo at tap time, so a recycled row
        // acts on whichever order was bound to it most recently.
        payAgainButton.setOnClickListener(new PayAgainClickListener(this,listener));
        checkStateButton.setOnClickListener(new CheckOrderClickListener(this,listener));
    }

    @Override
    public void bind(Object data) {
        OrderPayInfo tmpData = (OrderPayInfo) data;
        // A null item leaves every view and payInfo as the previous bind left them.
        if (tmpData != null) {
            AuthType authType = tmpData.getAuthType();
            // Any auth type other than user, including null, gets the second label.
            productNameView.setText(AuthType.user.equals(authType) ? "VIP解锁" : "本机解锁");

            CashPayType payType = tmpData.getPayType();
            // Any pay type other than wx, including null, gets the second label.
            payTypeView.setText(CashPayType.wx.equals(payType) ? "微信支付：" : "支付宝：");

            // getProduct must return non-null here, or this line throws NullPointerException.
            int priceValue = tmpData.getProduct().getPrice();
            priceView.setText(ActivityAuthorizeGuide.formatPrice(priceValue));

            ClientPayState payState = tmpData.getPayState();
            // Three cases: paying, payed, and anything else (including null), which all show the
            // cancel text.
            String payStateDescription =ClientPayState.paying.equals(payState) ? "支付中"
                    : (ClientPayState.payed.equals(payState) ? "已支付" : "取消支付");
            payStateView.setText(payStateDescription);
            // Pay-again is shown only while paying. The authorized flag drives the check button
            // and the completion tip in opposite ways, so exactly one of the two is visible.
            payAgainButton.setVisibility(ClientPayState.paying.equals(payState) ? View.VISIBLE : View.GONE);
            checkStateButton.setVisibility(tmpData.isAuthorized() ? View.GONE : View.VISIBLE);
            completeTipView.setVisibility(tmpData.isAuthorized() ? View.VISIBLE : View.GONE);

            // The start time is read as epoch milliseconds, because it goes straight into new
            // Date.
            long createTimeValue = tmpData.getStartTime();
            String createTimeString = DATE_FORMAT.format(new Date(createTimeValue));
            createTimeView.setText(createTimeString);
            payInfo = tmpData;

        }
    }

    public interface OrderActionListener {
    }

    /**
     * Abstract factory that is also the action listener. Subclasses such as OrderHistoryListener
     * add the activity reference that the click listeners need.
     */
    public static abstract class OrderHistoryAdapter implements BaseViewHolder.ViewHolderFactory<OrderPayInfo>, OrderActionListener {

        @Override
        public BaseViewHolder create(ViewGroup group, int type) {
            // attachToRoot is false, so the inflated row is not added to group here.
            View view = LayoutInflater.from(group.getContext()).inflate(R.layout.order_history_item, group, false);

            return new OrderHistoryViewHolder(view,this);
        }

    }
}
