/*
 * Builds the entry login screen: a main login button, three alternative login items, and the
 * agreement text with its checkbox. It owns the static agreementChecked flag that both login
 * fragments read and restore, so ticking the box on one screen carries over to the other. Host
 * callbacks go through getListener, which substitutes a no-op callback when no host is attached.
 */
package app.login.phone;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.utils.config.Configs;

import com.ll.app.dfly.R;

import java.util.Objects;

public class WxLoginFragment extends Fragment {

    /**
     * Static, so it is shared by every fragment instance in the process and survives view and
     * fragment recreation, but it resets to false in a new process.
     */
    public static boolean agreementChecked = false;

    /**
     * Set in onAttach only when the host implements LoginCallback and cleared in onDetach; read it
     * through getListener.
     */
    public LoginCallback listener;

    /**
     * Fills one inflated item_login_type view with its icon and label and makes the whole item
     * clickable.
     */
    public final void addLoginItem(View loginLayout, String text, int iconRes, View.OnClickListener clickListener) {
        ((ImageView)loginLayout.findViewById(R.id.login_icon)).setImageResource(iconRes);
        ((TextView)loginLayout.findViewById(R.id.login_type_tip)).setText(text);
        loginLayout.setOnClickListener(clickListener);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof LoginCallback) {
            listener = (LoginCallback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wx_login2, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        int defaultDp = getResources().getDimensionPixelSize(R.dimen.dp1);

        ImageView appIcon = (ImageView) view.findViewById(R.id.app_icon);
        // Throws NullPointerException if Configs.info has not been set before this view is
        // created.
        Objects.requireNonNull(Configs.info);
        appIcon.setImageResource(R.drawable.icon_bgless_512);

        View loginBtn = view.findViewById(R.id.phone_login_btn);
        loginBtn.setOnClickListener(new AgreeLoginClickListener(this));

        LinearLayout loginTypeLayout = (LinearLayout) view.findViewById(R.id.other_login_type_layout);
        // Each item is 100 times the dp1 pixel size wide, so 3 px gives 300 px; the three items
        // share this one LayoutParams instance.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(defaultDp * 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        LayoutInflater loginInflater = LayoutInflater.from(view.getContext());

        // 本机号码登录
        View localPhoneLoginView = loginInflater.inflate(R.layout.item_login_type, loginTypeLayout, false);
        addLoginItem(localPhoneLoginView, getString(R.string.login_by_local_phone), R.drawable.svg_icon_phone, new AgreeRegisterClickListener(this));
        loginTypeLayout.addView(localPhoneLoginView, linearLayoutParams);

        // 支付宝登录
        View alipayLoginView = loginInflater.inflate(R.layout.item_login_type, loginTypeLayout, false);
        addLoginItem(alipayLoginView, getString(R.string.login_by_alipay), R.drawable.svg_icon_ali, new AgreeQuickLoginClickListener(this));
        loginTypeLayout.addView(alipayLoginView, linearLayoutParams);

        // 其它号码登录
        View otherPhoneLoginView = loginInflater.inflate(R.layout.item_login_type, loginTypeLayout, false);
        addLoginItem(otherPhoneLoginView, getString(R.string.login_by_other_phone), R.drawable.svg_icon_phone_other, new PageActionClickListener(this));
        loginTypeLayout.addView(otherPhoneLoginView, linearLayoutParams);

        // 用户协议
        TextView contractTipView = (TextView) view.findViewById(R.id.contract_tip);
        final String userAgreementUrl = Configs.userAgreementUrl;
        final String privacyPolicyUrl = Configs.privacyPolicyUrl;
        final int accentColor = getResources().getColor(R.color.login_btn);
        // Span offsets are char indices with an exclusive end: 13 to 19 covers 《隐私政策》 and 20 to 26
        // covers 《用户协议》. Any change to the text requires recounting them.
        final SpannableString contractSpannable = new SpannableString("点击登录表示您已阅读并同意《隐私政策》和《用户协议》");
        contractSpannable.setSpan(new UserAgreementSpan(this, "《用户协议》", userAgreementUrl), 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contractSpannable.setSpan(new ForegroundColorSpan(accentColor), 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contractSpannable.setSpan(new PrivacyPolicySpan(this, "《隐私政策》", privacyPolicyUrl), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contractSpannable.setSpan(new ForegroundColorSpan(accentColor), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contractTipView.setText(contractSpannable);
        // Without LinkMovementMethod the ClickableSpan objects would not receive taps.
        contractTipView.setMovementMethod(LinkMovementMethod.getInstance());

        CheckBox contractCheckView = (CheckBox) view.findViewById(R.id.contract_check_btn);
        // Restored before the listener is attached, so this setChecked does not fire
        // AgreementCheckListener2; a false flag leaves the layout's initial state.
        if (agreementChecked) {
            contractCheckView.setChecked(agreementChecked);
        }
        contractCheckView.setOnCheckedChangeListener(new AgreementCheckListener2(this));
    }

    /**
     * Returns LoginCallback.EMPTY while no host is attached, so calls made through it never throw
     * on a null listener.
     */
    public static LoginCallback getListener(WxLoginFragment fragment) {
        return (fragment.listener == null) ? LoginCallback.EMPTY : fragment.listener;
    }
}
