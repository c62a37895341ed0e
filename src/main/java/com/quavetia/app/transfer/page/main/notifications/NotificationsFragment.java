/*
 * A fragment that shows the user's header, a VIP state row and seven option rows, and refreshes
 * them from shared account data. onCreate takes NotificationsViewModel from the activity's store
 * and builds a DeviceAuthChecker. onViewCreated finds the views, fills each option row with
 * bindOptionBar and attaches one shared click listener. It then observes the account and VIP live
 * data with observers that are given this fragment. The account value is pushed again from
 * AccountRepository on every resume and on results for request codes 1000 and 1001.
 */
package com.quavetia.app.transfer.page.main.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ll.app.dfly.R;
import com.quavetia.app.base.bo.user.UserAccount;

import app.server.AccountRepository;
import app.transfer.auth.DeviceAuthChecker;
import shared.common.app.transfer.page.home.profile.AccountObserver;
import shared.common.app.transfer.page.home.profile.NotificationClickListener;
import shared.common.app.transfer.page.home.profile.NotificationsViewModel;
import shared.common.app.transfer.page.home.profile.VipObserver;

public class NotificationsFragment extends Fragment {

    /**
     * Built when the fragment is constructed, before any view exists; this one instance is set on
     * the header and on all seven option bars.
     */
    public final View.OnClickListener clickListener = new NotificationClickListener(this);
    
    public ImageView userIcon;
    public TextView nickNameView;
    public DeviceAuthChecker helper;
    public NotificationsViewModel viewModel;
    public ImageView vipTipIcon;
    public TextView vipTipStateView;

    /**
     * Only opt_bar_1's icon and title are kept in fields; the other bars' children are filled once
     * and not stored.
     */
    public ImageView itemIcon;
    public TextView itemTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RelativeLayout userHeaderLayout = view.findViewById(R.id.user_header_layout);
        userHeaderLayout.setOnClickListener(clickListener);

        vipTipStateView = view.findViewById(R.id.vip_tip_state);
        vipTipIcon = view.findViewById(R.id.vip_tip_icon);

        userIcon = view.findViewById(R.id.user_icon);
        nickNameView = view.findViewById(R.id.nike_name);

        View optBar1View = view.findViewById(R.id.opt_bar_1);
        bindOptionBar(optBar1View, R.drawable.ic_lock, getString(R.string.activity_name_use_guild));
        optBar1View.setOnClickListener(clickListener);
        // Looked up inside optBar1View, so these are the same views that bindOptionBar just gave
        // an icon and text.
        itemIcon = optBar1View.findViewById(R.id.item_icon);
        itemTitle = optBar1View.findViewById(R.id.item_title);


        View optBar2View = view.findViewById(R.id.opt_bar_2);
        bindOptionBar(optBar2View, R.drawable.ic_uc_lesson, getString(R.string.activity_name_use_guild));
        optBar2View.setOnClickListener(clickListener);


        View optBar3View = view.findViewById(R.id.opt_bar_3);
        bindOptionBar(optBar3View, R.drawable.ic_uc_share_install, getString(R.string.activity_name_share_app_by_wifi));
        optBar3View.setOnClickListener(clickListener);


        View optBar4View = view.findViewById(R.id.opt_bar_4);
        bindOptionBar(optBar4View, R.drawable.ic_uc_clean_memory, getString(R.string.activity_name_clear_storage));
        optBar4View.setOnClickListener(clickListener);


        View optBar5View = view.findViewById(R.id.opt_bar_5);
        bindOptionBar(optBar5View, R.drawable.ic_order_history, getString(R.string.activity_name_order_history));
        optBar5View.setOnClickListener(clickListener);

        View optBar6View = view.findViewById(R.id.opt_bar_6);
        bindOptionBar(optBar6View, R.drawable.ic_uc_suggestion, getString(R.string.activity_name_feedback));
        optBar6View.setOnClickListener(clickListener);

        View optBar7View = view.findViewById(R.id.opt_bar_7);
        bindOptionBar(optBar7View, R.drawable.ic_uc_about, getString(R.string.tip_name_about_app));
        optBar7View.setOnClickListener(clickListener);


        // viewModel is only assigned in onCreate; if onCreate has not run before this point, these calls throw
        // NullPointerException.
        viewModel.accountLiveData.observe(getViewLifecycleOwner(), new AccountObserver(this));
        // Both observers use the view lifecycle owner, so they stop when the view is destroyed
        // even if the fragment itself lives on.
        viewModel.vipLiveData.observe(getViewLifecycleOwner(), new VipObserver(this));
    }

    /**
     * The search is scoped to parent, so every bar can reuse the ids item_icon and item_title
     * without clashing; a bar lacking either id makes the setter call throw NullPointerException.
     */
    public final void bindOptionBar(View parent, int iconId, String title) {
        ImageView iv = parent.findViewById(R.id.item_icon);
        TextView tv = parent.findViewById(R.id.item_title);
        iv.setImageResource(iconId);
        tv.setText(title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1000 posts only when the result is OK, data is present and the repository returns a
        // non-null account; otherwise nothing changes.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            UserAccount account = AccountRepository.Holder.INSTANCE.getAccount();
            if (account != null) {
                // postValue hands the value to the main thread later, so observers see it after
                // this method has returned.
                viewModel.accountLiveData.postValue(account);
            }
        }

        // Unlike 1000, code 1001 posts whatever the repository returns, whatever the result code,
        // and that value may be null.
        if (requestCode == 1001) {
            viewModel.accountLiveData.postValue(AccountRepository.Holder.INSTANCE.getAccount());
        }
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireContext() throws if the fragment is not attached, which holds once onCreate runs.
        helper = new DeviceAuthChecker(requireContext());
        
        // The model comes from the store that requireActivity() returns, so any other component asking that
        // same owner gets this same instance.
        viewModel = new ViewModelProvider(requireActivity()).get(NotificationsViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the account again every time onResume runs, so changes made on other screens reach the
        // header.
        viewModel.accountLiveData.postValue(AccountRepository.Holder.INSTANCE.getAccount());
    }
}
