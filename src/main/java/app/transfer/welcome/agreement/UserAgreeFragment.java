/*
 * Shows the agreement prompt: a message with two tappable, colored links and an agree button. The
 * view model comes from the activity's ViewModelStore, so this fragment shares one
 * AgreementViewModel with any other reader of that store. Each link is placed by searching the
 * formatted message for the link's own text.
 */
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

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public class UserAgreeFragment extends Fragment {
	
	public AgreementViewModel viewModel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ComponentActivity activity = requireActivity();
		ViewModelProvider.Factory factory = new NoArgViewModelFactory();
		ViewModelStore store = activity.getViewModelStore();
		// Returns the AgreementViewModel already in the store; only if there is none does the
		// factory create one.
		viewModel = new ViewModelProvider(store, factory).get(AgreementViewModel.class);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user_agree, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		TextView tipBody = view.findViewById(R.id.tip_body);
		Resources res = getResources();
		String appName = res.getString(R.string.app_name);
		String tipUser = res.getString(R.string.tip_user_agreement);
		String userAgreementUrl = res.getString(R.string.contract_with_user);
		String tipPrivacy = res.getString(R.string.tip_privacy);
		String privacyUrl = res.getString(R.string.contract_privacy);
		// user_agreement is a format string filled with the app name and the two link texts, so
		// both link texts appear inside tipAll.
		String tipAll = res.getString(R.string.user_agreement, appName, tipUser, tipPrivacy);
		int userColor = res.getColor(R.color.colorPrimary);
		SpannableString agreeMsg = new SpannableString(tipAll);
		// indexOf finds the first match. For example, if tipAll is "Read Terms and Privacy" and
		// tipUser is "Terms", indexUser is 5 and endUser is 10, so characters 5 to 9 get the span.
		// If the text is missing, indexUser is -1 and setSpan throws.
		int indexUser = tipAll.indexOf(tipUser);
		int endUser = indexUser + tipUser.length();
		// With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge of the span is not included
		// in it.
		agreeMsg.setSpan(new AgreementSpan(this, tipUser, userAgreementUrl), indexUser, endUser, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreeMsg.setSpan(new ForegroundColorSpan(userColor), indexUser, endUser, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		int indexPri = tipAll.indexOf(tipPrivacy);
		int endPri = indexPri + tipPrivacy.length();
		agreeMsg.setSpan(new PrivacySpan(this, tipPrivacy, privacyUrl), indexPri, endPri, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreeMsg.setSpan(new ForegroundColorSpan(userColor), indexPri, endPri, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipBody.setText(agreeMsg);
		// Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpans.
		tipBody.setMovementMethod(LinkMovementMethod.getInstance());
		View agreeBut = view.findViewById(R.id.tip_action_positive);
		agreeBut.setOnClickListener(
		  new AgreeClickListener(this)
		);
	}
}
