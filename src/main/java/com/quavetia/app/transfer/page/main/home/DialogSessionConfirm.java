/*
 * Asks the user to confirm or refuse a pending connection, in a dialog that cannot be cancelled by
 * the user. It watches HomeViewModel.pendingConnection, shared through the activity, and once a
 * ConnectionBuilder is present it shows the remote device name and swaps the status tip for the
 * option bar. The cancel button sends cancelConnect through that builder's api, and the confirm
 * button asks the builder for a session id. Each result goes to its consumer classes.
 */
package com.quavetia.app.transfer.page.main.home;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ll.app.dfly.R;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.transfer.connect.ConnectionBuilder;
import app.transfer.connect.EmptyResponseMapper;
import app.main.home.HomeViewModel;
import app.main.home.ConnectCancelConsumer;
import app.main.home.SessionCreateFailedConsumer;
import app.main.home.SessionCreatedConsumer;
import androidx.fragment.app.DialogFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DialogSessionConfirm extends DialogFragment {

    @BindView(R.id.connection_title)
    public TextView vConnectionTitle;

    @BindView(R.id.status_icon)
    public ImageView vConnectionStatusIcon;

    @BindView(R.id.status_tip)
    public TextView vConnectionStatusTip;

    @BindView(R.id.connection_opt_bar)
    public LinearLayout vOptBar;

    public static final int defaultFlag= 0;

    public HomeViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity())
                .get(HomeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connection_focus, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog() ==null ? null: getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = -2;
            params.height = -2;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.5F);
        }
        setCancelable(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // The observer is tied to the view lifecycle, so a recreated view gets a fresh observer
        // and the old one stops with its view. A null value leaves the views as they were.
        viewModel.pendingConnection.observe(getViewLifecycleOwner(), new Observer<ConnectionBuilder>() {
            @Override
            public void onChanged(ConnectionBuilder connectionBuilder) {
                if (connectionBuilder != null) {
                    vConnectionTitle.setText(connectionBuilder.remoteServer.getDevice().toString());
                    vConnectionStatusIcon.clearAnimation();
                    showConnectedState();
                }
            }
        });
    }

    /**
     * Switches from the waiting layout to the choice layout: the session icon is set, the option
     * bar is shown, and the status tip is removed with GONE so it takes no space.
     */
    public final void showConnectedState() {
        vConnectionStatusIcon.setImageResource(R.drawable.ic_session);
        vOptBar.setVisibility(View.VISIBLE);
        vConnectionStatusTip.setVisibility(View.GONE);
    }

    @OnClick({
            R.id.connection_opt_cancel,
            R.id.connection_opt_sure})
    public void onViewClick(View view) {
        Log.d("FocusConnectionDialog", "on view clicked: " + view.getId());
        int id = view.getId();
        // The cancel request runs on an io thread and its outcome is delivered on the main thread.
        // Both the mapped result and any error are handed to a ConnectCancelConsumer built from
        // this dialog.
        if (id == R.id.connection_opt_cancel) {
            //  取消创建会话
            viewModel.pendingConnection.getValue()
                    .api.cancelConnect()
                    .map(EmptyResponseMapper.INSTANCE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ConnectCancelConsumer(this), new ConnectCancelConsumer(this));
            return;
        }
        // No schedulers are applied here, so the result arrives on whatever thread
        // createSessionId's stream uses.
        if (id == R.id.connection_opt_sure) {
            //  发送请求创建会话
            viewModel.pendingConnection.getValue().createSessionId()
                    .subscribe(new SessionCreatedConsumer(this), new SessionCreateFailedConsumer(this));
            return;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
