/*
 * Runs the phone-number login screen: it builds the other login options, the agreement text and
 * checkbox, and requests a phone code when the login button is tapped. The request runs through
 * AccountRepository on an io thread, and its result goes to PhoneCodeResultConsumer or
 * PhoneCodeErrorConsumer on the main thread, while LoadingStartAction and LoadingFinishAction wrap
 * the loading state. Results land in the activity-scoped PhoneLoginViewModel, whose observers show
 * the image-code row or open the verify activity. An OK verify result finishes the host activity.
 */
package app.login.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.server.AccountRepository;
import app.server.PhoneCodeResultMapper;
import app.utils.config.Configs;

import com.ll.app.dfly.R;
import com.quavetia.app.base.bo.user.RequestPhoneCodeResult;

import java.util.Objects;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PhoneLoginFragment extends Fragment {
    /**
     * The host when it implements LoginCallback; it is set in onAttach and nulled in onDetach, so
     * read it through getListener.
     */
    public LoginCallback listener;
    public PhoneLoginViewModel viewModel;

    /**
     * View references assigned in onViewCreated; the helper listeners and observers read them
     * directly.
     */
    public EditText phoneInput;
    public ImageView clearButton;
    public EditText imgCodeInput;
    public FrameLayout imgCodeContainer;
    public ImageView imgCodeView;
    public View loginButton;

    /**
     * Returns LoginCallback.EMPTY while no host is attached, so toasts and login calls are dropped
     * instead of throwing.
     */
    public static LoginCallback getListener(PhoneLoginFragment fragment) {
        return (fragment.listener == null) ? LoginCallback.EMPTY : fragment.listener;
    }

    public final void addLoginItem(View loginLayout, String text, int iconRes, View.OnClickListener clickListener) {
        ((ImageView) loginLayout.findViewById(R.id.login_icon)).setImageResource(iconRes);
        ((TextView) loginLayout.findViewById(R.id.login_type_tip)).setText(text);
        loginLayout.setOnClickListener(clickListener);
    }

    /**
     * Checks the phone and the agreement, then requests a code, passing the image code and token
     * from the last response.
     */
    public final View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (viewModel == null) return;

            final String phone = viewModel.phone.getValue();
            // A null phone counts as length 0; only the exact length 11 passes, so a 10-character
            // entry is rejected.
            int phoneLength = (phone == null) ? 0 : phone.length();
            if (phoneLength != 11) {
                // 手机号异常
                getListener(PhoneLoginFragment.this).showToast("手机号格式错误");
                return;
            }

            // 未同意
            if (!WxLoginFragment.agreementChecked) {
                // 提示需要同意
                getListener(PhoneLoginFragment.this).showToast("请先阅读并勾选以确认同意\n《用户协议》和《隐私协议》");
                return;
            }

            final PhoneLoginFragment fragment = PhoneLoginFragment.this;
            final RequestPhoneCodeResult phoneCodeResult = fragment.viewModel.phoneCodeResult.getValue();
            // A null token means no image code has been demanded yet, so the request goes out
            // without one.
            String imgToken = (phoneCodeResult == null) ? null : phoneCodeResult.getImgToken();

            Editable editable = fragment.imgCodeInput.getText();
            final String imgCode = (editable == null) ? null : editable.toString();

            // Blocks only when a token exists and the field is empty. Otherwise subscribeOn io
            // runs the network call off the main thread, and observeOn brings results back so the
            // consumers can call setValue and touch views.
            if (imgToken != null && TextUtils.isEmpty(imgCode)) {
                // 显示了图片验证码
                getListener(fragment).showToast("请填写图片验证码");
            } else {
                // 获取单例仓库
                final AccountRepository repository = AccountRepository.Holder.INSTANCE;
                // 请求手机验证码
                repository.api.doRequestPhoneCode(phone, imgCode, imgToken)
                        .subscribeOn(Schedulers.io())// 发起订阅的线程
                        .map(new PhoneCodeResultMapper(repository))// 数据结构转换
                        .observeOn(AndroidSchedulers.mainThread()) // 在主线程接收结果
                        .doOnSubscribe(new LoadingStartAction(fragment)) // 开始
                        .doFinally(new LoadingFinishAction(fragment))
                        .subscribe(new PhoneCodeResultConsumer(fragment), new PhoneCodeErrorConsumer(fragment));// 终结
            }
        }
    };

    /**
     * Takes the view model from the activity's ViewModelStore rather than the fragment's, so it
     * outlives this fragment's view and is shared within the activity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建共享单例 Module
        ComponentActivity activity = requireActivity();
        ViewModelProvider.Factory factory = new ViewModelProvider.NewInstanceFactory();
        ViewModelStore store = activity.getViewModelStore();
        // getCanonicalName is null for local and anonymous classes. The key below follows
        // ViewModelProvider's default key format, so a plain get(PhoneLoginViewModel.class) on the
        // same activity returns the same instance.
        String canonicalName = PhoneLoginViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        viewModel = new ViewModelProvider(store, factory).get(key, PhoneLoginViewModel.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host so that getListener falls back to EMPTY, for example when a request
        // finishes after detach.
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        // Pixel size of the dp1 dimension; times 100 it sets each login item's width, so 3 px
        // gives 300 px.
        int defaultDp = getResources().getDimensionPixelSize(R.dimen.dp1);

        ImageView appIcon = (ImageView) view.findViewById(R.id.app_icon);
        // Throws NullPointerException if Configs.info has not been set before this view is
        // created.
        Objects.requireNonNull(Configs.info);
        appIcon.setImageResource(R.drawable.icon_bgless_512);

        LinearLayout loginTypeLayout = (LinearLayout) view.findViewById(R.id.other_login_type_layout);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(defaultDp * 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        LayoutInflater loginInflater = LayoutInflater.from(view.getContext());

        // 本机号码登录
        View localPhoneLoginView = loginInflater.inflate(R.layout.item_login_type, loginTypeLayout, false);
        // The three items share one LayoutParams instance; each click listener checks the
        // agreement flag before it calls the host.
        addLoginItem(localPhoneLoginView, getString(R.string.login_by_local_phone), R.drawable.svg_icon_phone, new LocalPhoneClickListener(this));
        loginTypeLayout.addView(localPhoneLoginView, linearLayoutParams);

        // 支付宝登录
        View alipayLoginView = loginInflater.inflate(R.layout.item_login_type, loginTypeLayout, false);
        addLoginItem(alipayLoginView, getString(R.string.login_by_alipay), R.drawable.svg_icon_ali, new AlipayClickListener(this));
        loginTypeLayout.addView(alipayLoginView, linearLayoutParams);

        // 微信登录
        View otherPhoneLoginView = loginInflater.inflate(R.layout.item_login_type, loginTypeLayout, false);
        addLoginItem(otherPhoneLoginView, getString(R.string.login_by_wechat), R.drawable.svg_icon_wx, new WechatClickListener(this));
        loginTypeLayout.addView(otherPhoneLoginView, linearLayoutParams);

        // 手机号
        phoneInput = (EditText) view.findViewById(R.id.login_input_phone);
        clearButton = (ImageView) view.findViewById(R.id.login_input_phone_clear);
        clearButton.setOnClickListener(new ClearInputClickListener(this));
        // 图片验证码
        imgCodeInput = (EditText) view.findViewById(R.id.login_img_result);
        imgCodeContainer = (FrameLayout) view.findViewById(R.id.login_line_divider_2);
        imgCodeView = (ImageView) view.findViewById(R.id.login_img_test);
        // 登录
        loginButton = view.findViewById(R.id.phone_login_btn);
        loginButton.setOnClickListener(loginClickListener);

        // 协议
        TextView contractTipView = (TextView) view.findViewById(R.id.contract_tip);
        final String userAgreementUrl = Configs.userAgreementUrl;
        final String privacyPolicyUrl = Configs.privacyPolicyUrl;
        final int accentColor = getResources().getColor(R.color.login_btn);
        // Span offsets are char indices into this literal, with an exclusive end: 13 to 19 covers
        // 《隐私政策》 and 20 to 26 covers 《用户协议》. Editing the text means recounting them.
        final SpannableString contractSpannable = new SpannableString("点击登录表示您已阅读并同意《隐私政策》和《用户协议》");
        contractSpannable.setSpan(new PhoneLoginUserAgreementSpan(this, "《用户协议》", userAgreementUrl), 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contractSpannable.setSpan(new ForegroundColorSpan(accentColor), 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contractSpannable.setSpan(new PhoneLoginPrivacySpan(this, "《隐私政策》", privacyPolicyUrl), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contractSpannable.setSpan(new ForegroundColorSpan(accentColor), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contractTipView.setText(contractSpannable);
        // LinkMovementMethod routes taps to the ClickableSpan objects; without it the colored
        // titles would not respond.
        contractTipView.setMovementMethod(LinkMovementMethod.getInstance());

        CheckBox contractCheckView = (CheckBox) view.findViewById(R.id.contract_check_btn);
        // Restores the shared flag before the listener is attached, so this setChecked does not
        // fire it; a false flag leaves the layout's initial state.
        if (WxLoginFragment.agreementChecked) {
            contractCheckView.setChecked(WxLoginFragment.agreementChecked);
        }
        contractCheckView.setOnCheckedChangeListener(new AgreementCheckListener(this));

        phoneInput.addTextChangedListener(new PhoneInputWatcher(this));
        // Both observers are bound to the view lifecycle, so they stop with the view and get the
        // latest stored value once they are active again.
        viewModel.phone.observe(getViewLifecycleOwner(), new PhoneVisibilityObserver(this));
        viewModel.phoneCodeResult.observe(getViewLifecycleOwner(), new PhoneCodeObserver(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for request code 666 is forwarded: the verify page's Intent becomes
        // the host's result and the host finishes. Any other result leaves the user on this
        // screen.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            requireActivity().setResult(Activity.RESULT_OK, data);
            requireActivity().finish();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof LoginCallback) {
            listener = (LoginCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_login, container, false);
    }
}
