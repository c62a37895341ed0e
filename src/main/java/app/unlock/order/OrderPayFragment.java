/*
 * Bottom sheet where the user picks a pay type and confirms an order, sharing the activity-scoped
 * UnlockViewModel. It reads the product once in onCreate and fills the name and price in
 * onViewCreated. The chosen pay type is written to payType, which PayTypeObserver watches.
 * Confirming posts an OrderStartInfo or shows an error dialog.
 */
package app.unlock.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.ll.app.dfly.R;
import com.quavetia.app.base.bo.product.AppProduct;
import com.quavetia.app.base.enums.CashPayType;
import com.quavetia.app.transfer.bo.OrderStartInfo;
import com.quavetia.app.transfer.enums.AuthType;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;
import com.quavetia.app.transfer.ui.MyCheckBox;

import app.order.pay.NoArgViewModelFactory;
import app.ui.sheet.BottomSheetFragment;
import app.ui.sheet.LoadingDialogFragment;
import app.ui.sheet.MessageDialogFragment;

import java.util.Locale;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public class OrderPayFragment extends BottomSheetFragment {
    public TextView orderInfoText;
    public TextView payNumberText;
    public TextView makePayTipText;
    public MyCheckBox wxCheckBox;
    public MyCheckBox aliCheckBox;

    /**
     * Taken from the activity's store, so it outlives this sheet and is shared with anything using
     * that store and the default key.
     */
    public UnlockViewModel viewModel;

    public OrderPayFragment() {
        super(R.layout.order_view_layout);
        LoadingDialogFragment.newInstance();
    }

    /**
     * Snapshot of the view model's product taken in onCreate; later changes to it do not reach the
     * texts.
     */
    public AppProduct product;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentActivity componentActivity = requireActivity();
        // 从 Activity 的 ViewModelStore 中取出或创建 UnlockViewModel
        ViewModelProvider.Factory factory = new NoArgViewModelFactory();
        ViewModelStore store = componentActivity.getViewModelStore();
        String canonicalName = UnlockViewModel.class.getCanonicalName();
        // getCanonicalName is null for local and anonymous classes, which cannot form the key
        // below.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Building the key as the default-key prefix plus the canonical name reproduces
        // ViewModelProvider.get(Class), so this finds the same instance as a plain
        // get(UnlockViewModel.class).
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        viewModel = new ViewModelProvider(store, factory).get(key, UnlockViewModel.class);
        // Read once here. onViewCreated needs it non-null, or getName throws.
        product = viewModel.getProduct();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        orderInfoText = view.findViewById(R.id.order_info_name);
        payNumberText = view.findViewById(R.id.order_pay_number);
        makePayTipText = view.findViewById(R.id.btn_make_pay_tip);
        orderInfoText.setText(String.format(Locale.CHINA, "【%s】", product.getName()));
        String price = ActivityAuthorizeGuide.formatPrice(product.getPrice());
        payNumberText.setText(String.format(Locale.CHINA, "%s元", price));
        view.findViewById(R.id.pay_type_wx_layout).setOnClickListener(payClickListener);
        view.findViewById(R.id.pay_type_ali_layout).setOnClickListener(payClickListener);
        view.findViewById(R.id.btn_make_pay).setOnClickListener(payClickListener);
        wxCheckBox = view.findViewById(R.id.select_flag_wx);
        aliCheckBox = view.findViewById(R.id.select_flag_ali);

        // The observer is bound to the fragment's own lifecycle and is removed when the fragment
        // is destroyed.
        viewModel.payType.observe(this, new PayTypeObserver(this));

    }

    /**
     * Pay-type rows only store their choice in payType; the pay button reads the current values
     * back from the view model, not from the check boxes.
     */
    public View.OnClickListener payClickListener = new Holder() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            CashPayType payType = null;
            if (id == R.id.pay_type_wx_layout) {
                payType = CashPayType.wx;
                viewModel.payType.setValue(payType);
            } else if (id == R.id.pay_type_ali_layout) {
                payType = CashPayType.aliPay;
                viewModel.payType.setValue(payType);
            } else if (id == R.id.btn_make_pay) {
                UnlockViewModel viewModel = OrderPayFragment.this.viewModel;
                // Read fresh from the view model, unlike the product field captured in onCreate.
                final AppProduct product = viewModel.getProduct();
                AuthType authType = viewModel.authType.getValue();
                CashPayType selectedPayType = viewModel.payType.getValue();
                boolean success = false;
                // All three values must be set; if any is null, no order is started and the error
                // dialog is shown instead.
                if (product != null && authType != null && selectedPayType != null) {
                    // postValue hands the order to orderInfo observers on a later main-thread
                    // pass, not during this click.
                    viewModel.orderInfo.postValue(new OrderStartInfo(product, authType, selectedPayType));
                    success = true;
                }
                if (success) {
                    OrderPayFragment.this.dismiss();
                } else {
                    MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("支付请求失败", -1L);
                    dialogFragment.dismissListener = new DismissHolderListener(this);
                    dialogFragment.show(getParentFragmentManager(), "error");
                }
            }
        }
    };

    /**
     * A click listener of this sheet that hands the sheet on, e.g. to DismissHolderListener.
     */
    public abstract class Holder implements View.OnClickListener {
        public final OrderPayFragment fragment = OrderPayFragment.this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With authType reset to null, a later confirm fails until an auth type is set again.
        viewModel.authType.setValue(null);
    }
}
