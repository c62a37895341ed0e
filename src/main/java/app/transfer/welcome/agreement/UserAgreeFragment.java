package app.transfer.welcome.agreement;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.ll.app.dfly.R;

import app.order.pay.NoArgViewModelFactory;

import d.n.x;
import d.n.y;
import d.n.z;

/**
 * Shows the agreement text with two clickable links and an agree button.
 */
public class UserAgreeFragment extends Fragment {
	
	public AgreementViewModel viewModel;
	
	@Override
	public void S(Bundle savedInstanceState) {
		super.S(savedInstanceState);
		ComponentActivity activity = v0();
		y.b factory = new NoArgViewModelFactory();
		z store = activity.u();
		// Local and anonymous classes have no canonical name, so no key can be built.
		String canonicalName = AgreementViewModel.class.getCanonicalName();
		if (canonicalName == null) {
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		}
		// Same key format as the default ViewModelProvider, so lookups with that store and key
		// share this instance.
		String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
		x model = store.a.get(key);
		// Reuse the stored model when it has the right type. Otherwise create one and store it.
		if (AgreementViewModel.class.isInstance(model)) {
			if (factory instanceof y.e_2) {
				((y.e_2) factory).b(model);
			}
		} else {
			model = factory instanceof y.c_2
			  ? ((y.c_2) factory).c(key, AgreementViewModel.class)
			  : factory.a(AgreementViewModel.class);
			x previous = store.a.put(key, model);
			// A model displaced under the same key gets a() called.
			if (previous != null) {
				previous.a();
			}
		}
		viewModel = (AgreementViewModel) model;
	}
	
	@Override
	public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user_agree, container, false);
	}
	
	@Override
	public void q0(View view, Bundle savedInstanceState) {
		TextView tipBody = view.findViewById(R.id.tip_body);
		Resources res = y();
		String appName = res.getString(R.string.app_name);
		String tipUser = res.getString(R.string.tip_user_agreement);
		String userAgreementUrl = res.getString(R.string.contract_with_user);
		String tipPrivacy = res.getString(R.string.tip_privacy);
		String privacyUrl = res.getString(R.string.contract_privacy);
		// The formatted text must contain tipUser and tipPrivacy verbatim. Otherwise indexOf
		// returns -1 and setSpan throws.
		String tipAll = res.getString(R.string.user_agreement, appName, tipUser, tipPrivacy);
		int userColor = res.getColor(R.color.colorPrimary);
		SpannableString agreeMsg = new SpannableString(tipAll);
		int indexUser = tipAll.indexOf(tipUser);
		// Only the first occurrence is linked. Example: "Read 《A》" with tipUser "《A》" gives 5 and
		// 8.
		int endUser = indexUser + tipUser.length();
		agreeMsg.setSpan(new AgreementSpan(this, tipUser, userAgreementUrl), indexUser, endUser, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreeMsg.setSpan(new ForegroundColorSpan(userColor), indexUser, endUser, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		int indexPri = tipAll.indexOf(tipPrivacy);
		int endPri = indexPri + tipPrivacy.length();
		agreeMsg.setSpan(new PrivacySpan(this, tipPrivacy, privacyUrl), indexPri, endPri, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreeMsg.setSpan(new ForegroundColorSpan(userColor), indexPri, endPri, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipBody.setText(agreeMsg);
		// Without LinkMovementMethod, the ClickableSpans never receive clicks.
		tipBody.setMovementMethod(LinkMovementMethod.getInstance());
		View agreeBut = view.findViewById(R.id.tip_action_positive);
		agreeBut.setOnClickListener(
		  new AgreeClickListener(this)
		);
	}
}
