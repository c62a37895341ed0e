/*
 * Updates the pay fragment when the pay type changes: it selects the check box matching the type
 * and writes a tip made of the type's desc and the product price.
 */
package app.unlock.order;

import com.quavetia.app.base.enums.CashPayType;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;

import java.util.Locale;
import androidx.lifecycle.Observer;

// 观察用户选择的支付方式
public final class PayTypeObserver implements Observer {
    public final OrderPayFragment fragment;

    public PayTypeObserver(OrderPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        OrderPayFragment fragment = this.fragment;
        CashPayType type = (CashPayType) t;
        // With a null type the wx box is selected, the same as the view model's initial pay type.
        if (type == null) {
            type = CashPayType.wx;
        }
        fragment.wxCheckBox.setSelected(CashPayType.wx.equals(type));
        fragment.aliCheckBox.setSelected(CashPayType.aliPay.equals(type));

        final String price = ActivityAuthorizeGuide.formatPrice(fragment.product.getPrice());
        // The text is the type's desc, a space, the price from formatPrice and the unit 元.
        fragment.makePayTipText.setText(String.format(Locale.CHINA, "%s %s元", type.desc, price));
    }
}
