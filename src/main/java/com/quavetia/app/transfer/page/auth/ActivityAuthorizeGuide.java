/*
 * Presents two unlock options, one tied to this device and one tied to the signed-in account's VIP
 * status, and lets the user pick one. onCreate builds the order history, the device checker and an
 * UnlockViewModel held by this activity, binds the views, then gives each option's layout its
 * locked or unlocked look. A tap on an option does one of three things: it reports that the option
 * is already unlocked, sends a user without an account to LoginActivity, or writes the chosen
 * AuthType into the view model. The observers registered at the end of onCreate watch that view
 * model's LiveData fields.
 */
package com.quavetia.app.transfer.page.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ll.app.dfly.R;
import com.quavetia.app.base.bo.product.AppProduct;
import app.ui.sheet.Dismissable;
import app.ui.sheet.MessageDialogFragment;
import app.ui.sheet.TipDialogFragment;
import app.ui.splash.PortraitActivity;
import app.server.AccountRepository;
import com.quavetia.app.base.user.view.LoginActivity;
import app.transfer.auth.DeviceAuthChecker;
import app.net.storage.AppConfig;
import com.quavetia.app.transfer.enums.AuthType;
import app.order.pay.NoArgViewModelFactory;
import app.unlock.order.OrderPayHistory;
import app.unlock.order.UnlockViewModel;
import app.unlock.order.DeviceProductObserver;
import app.unlock.order.UserProductObserver;
import app.unlock.order.AuthTypeObserver;
import app.unlock.order.TipObserver;
import app.unlock.order.ErrorTipObserver;
import app.unlock.order.AuthTipObserver;
import app.unlock.order.SubmitOrderObserver;

import java.util.Locale;

public class ActivityAuthorizeGuide extends PortraitActivity {

    public static final int defaultState = 0;
    @BindView(R.id.auth_type_device_layout)
    public View vAuthLayoutDevice;
    @BindView(R.id.auth_type_user_layout)
    public View vAuthLayoutUser;
    @BindView(R.id.system_bar_padding)
    public View vSystemBar;
    @BindView(R.id.unlock_image)
    public ImageView vUnlockImage;
    public OrderPayHistory payManager;
    public UnlockViewModel viewModel;
    /**
     * Decides whether the device option counts as unlocked; refreshAuthLayouts and onViewClicked
     * both use it, so onCreate creates it before either can run.
     */
    public DeviceAuthChecker authManager;

    /**
     * Treats price as hundredths of the unit and keeps two decimals unless the last digit is zero,
     * in which case one decimal is shown: 1999 gives "19.99", 1990 gives "19.9" and 2000 gives
     * "20.0". Locale.CHINA fixes the decimal separator as a dot.
     */
    public static String formatPrice(int price) {
        String sRet = String.format(Locale.CHINA, "%.2f", price / 100f);
        return (price % 10 == 0) ? String.format(Locale.CHINA, "%.1f", price / 100f) : sRet;
    }

    public final void bindProductView(View itemView, AppProduct product) {
        TextView textDesc = itemView.findViewById(R.id.auth_product_desc);
        textDesc.setText(product.getDescription());
        TextView textPrice = itemView.findViewById(R.id.price);
        // VIP accounts see the product's VIP price and everyone else sees the regular price; the
        // chosen value goes through formatPrice and gets a trailing space.
        int price = (AccountRepository.Holder.INSTANCE.isVip() ? product.getPriceForVip() : product.getPrice());
        textPrice.setText(String.format("%s ", ActivityAuthorizeGuide.formatPrice(price)));
        TextView textTip = itemView.findViewById(R.id.unlocked_tip_text);
        textTip.setText(String.format("%s已完成，欢迎使用", product.getName()));
    }

    /**
     * A true state marks the option as unlocked: the description and price background are hidden,
     * the unlocked tip is shown and the layout is disabled. False restores the purchasable look.
     * All three child views must exist inside layout, since they are used without a null check.
     */
    public final void updateLayoutState(final View layout, boolean state) {
        View textDesc = layout.findViewById(R.id.auth_product_desc);
        View textTip = layout.findViewById(R.id.unlocked_tip);
        View iconBack = layout.findViewById(R.id.price_back);
        textDesc.setVisibility(state ? View.GONE : View.VISIBLE);
        iconBack.setVisibility(state ? View.GONE : View.VISIBLE);
        textTip.setVisibility(state ? View.VISIBLE : View.GONE);
        layout.setEnabled(!state);
    }

    /**
     * Reads the current unlock status from the device checker and from the account's VIP flag; in
     * this activity it runs once, from onCreate.
     */
    public final void refreshAuthLayouts() {
        updateLayoutState(this.vAuthLayoutDevice, authManager.isAuthorized());
        updateLayoutState(this.vAuthLayoutUser, AccountRepository.Holder.INSTANCE.isVip());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1000 is the request code used when onViewClicked starts LoginActivity; only a
            // successful login posts an empty string to stateText, which AuthTipObserver watches.
            case 1000: {
                if (resultCode == RESULT_OK) {
                    viewModel.stateText.postValue("");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A fragment in root_frame that implements Dismissable gets the first chance to consume
        // Back; the activity handles Back normally only if dismiss returns false.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.root_frame);
        if (fragment instanceof Dismissable) {
            final Dismissable dismissFragment = (Dismissable) fragment;
            if (dismissFragment.dismiss()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize_guide);
        this.payManager = new OrderPayHistory();
        this.payManager.loadOrderHistory();
        this.authManager = new DeviceAuthChecker(this);
        ViewModelProvider.Factory factory = new NoArgViewModelFactory();
        // The factory is paired with this activity's own ViewModelStore, so the same
        // UnlockViewModel instance is returned across configuration changes of this activity.
        this.viewModel = new ViewModelProvider(getViewModelStore(), factory).get(UnlockViewModel.class);
        // Views must be bound here, before vSystemBar and vUnlockImage are used below.
        ButterKnife.bind(this, getWindow().getDecorView());
        this.getResources().getDimensionPixelSize(R.dimen.dp1);
        // Spacer view takes the height of the status bar
        this.vSystemBar.getLayoutParams().height = AppConfig.statusBarHeight;
        final Toolbar toolbar = this.findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setElevation(0);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24_blue);
        }
        this.refreshAuthLayouts();
        TipDialogFragment.newInstance("", -1);
        // Tall screens anchor the unlock image to the bottom
        ImageView.ScaleType scaleType = (AppConfig.screenMax / AppConfig.screenMin > 2) ? ImageView.ScaleType.FIT_END : ImageView.ScaleType.FIT_CENTER;
        this.vUnlockImage.setScaleType(scaleType);
        this.viewModel.deviceProduct.observe(this, new DeviceProductObserver(this));
        this.viewModel.vipProduct.observe(this, new UserProductObserver(this));
        this.viewModel.authType.observe(this, new AuthTypeObserver(this));
        this.viewModel.progressText.observe(this, new TipObserver(this));
        this.viewModel.messageText.observe(this, new ErrorTipObserver(this));
        this.viewModel.stateText.observe(this, new AuthTipObserver(this));
        this.viewModel.orderInfo.observe(this, new SubmitOrderObserver(this));
    }

    @OnClick({R.id.auth_type_device_layout, R.id.auth_type_user_layout})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.auth_type_device_layout: {
                // An already authorized device gets an "already unlocked" message dialog and no
                // order flow. Otherwise, setting authType notifies AuthTypeObserver.
                if (authManager.isAuthorized()) {
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance("您已解锁", -1);
                    dialog.show(this.getSupportFragmentManager(), "error");
                    return;
                }
                this.viewModel.authType.setValue(AuthType.device);
                break;
            }
            case R.id.auth_type_user_layout: {
                AccountRepository accountRepository = AccountRepository.Holder.INSTANCE;
                // Without an account the user must log in first, and this tap sets no authType;
                // the result comes back through onActivityResult with request code 1000.
                if (accountRepository.getAccount() == null) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 1000);
                    return;
                }
                if (accountRepository.isVip()) {
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance("您已解锁", -1);
                    dialog.show(this.getSupportFragmentManager(), "error");
                    return;
                }
                this.viewModel.authType.setValue(AuthType.user);
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        // Every menu item is reported as handled, so super is never consulted; only Home closes
        // the screen.
        return true;
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onContextItemSelected(item);
    }
}
