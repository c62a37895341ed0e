/*
 * Runs one connection attempt to a remote device inside a dialog that cannot be cancelled by the
 * user. onCreate rebuilds the local and remote ServerInfo from JSON arguments, and onResume sizes
 * and dims the window. onViewCreated starts a spinning icon, registers a ConnectionBuilder with
 * the shared ServerController, and then sends the remote's addresses through ConnectRequestMapper
 * one after another until one emits. The outcome is handled on the main thread by SessionAcceptor
 * and the success or error consumer, after which DialogDismissRunnable closes the dialog.
 */
package com.quavetia.app.transfer.page.main.home;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.ServerInfo;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import app.transfer.connect.ConnectionBuilder;
import app.transfer.connect.ConnectRequestMapper;
import app.transfer.connect.SessionAcceptor;
import app.main.home.ConnectErrorConsumer;
import app.main.home.ConnectSuccessConsumer;
import app.main.home.DialogDismissRunnable;
import app.main.home.HomeViewModel;
import app.transfer.server.ServerController;

import io.reactivex.Flowable;
import androidx.fragment.app.DialogFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DialogConnecting extends DialogFragment {

    @BindView(R.id.connection_title)
    public TextView vConnectionTitle;

    @BindView(R.id.status_icon)
    public ImageView vConnectionStatusIcon;

    @BindView(R.id.status_tip)
    public TextView vConnectionStatusTip;

    public HomeViewModel viewModel;

    public ServerInfo localInfo;
    public ServerInfo remoteInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ViewModel is scoped to the activity, so this is the same HomeViewModel instance that
        // HomeFragment uses.
        viewModel = new ViewModelProvider(requireActivity())
                .get(HomeViewModel.class);

        Bundle args = requireArguments();
        // Reads back the strings that HomeFragment stores under "local" and "remote". If either
        // yields null, an error toast is shown and dismiss() is called.
        localInfo = new Gson().fromJson(args.getString("local"), ServerInfo.class);
        remoteInfo = new Gson().fromJson(args.getString("remote"), ServerInfo.class);

        if (localInfo == null || remoteInfo == null) {
            Toast.makeText(requireContext(), "连接请求错误", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_connecting, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog() ==null ? null: getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // -2 is WRAP_CONTENT, so the dialog shrinks to fit its content. ColorDrawable(0) is
            // fully transparent, so the layout's own background shows, and setDimAmount darkens
            // what lies behind at half strength.
            params.width = -2;
            params.height = -2;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.5F);
        }
        // The back key and outside touches no longer close the dialog, so it only closes from
        // code, as in onCreate or through DialogDismissRunnable.
        setCancelable(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        vConnectionTitle.setText(remoteInfo.getDevice().toString());

        vConnectionStatusIcon.clearAnimation();
        vConnectionStatusIcon.setImageResource(R.drawable.svg_icon_loading);
        // Pivot type 1 is relative to the view itself, so 0.5F on both axes spins the icon about
        // its centre. A repeat count of -1 loops without end, at one turn per 1200 ms.
        RotateAnimation loadingAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        loadingAnimation.setDuration(1200L);
        loadingAnimation.setRepeatMode(1);
        loadingAnimation.setRepeatCount(-1);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        vConnectionStatusIcon.startAnimation(loadingAnimation);

        vConnectionStatusTip.setText("正在连接");
        vConnectionStatusTip.setVisibility(View.VISIBLE);

        String connectErrorToast = getString(R.string.toast_connect_fail);
        ConnectionBuilder connectionBuilder = new ConnectionBuilder(localInfo, remoteInfo);
        // concatMap subscribes to one address's request at a time, in list order. For ips [a, b],
        // the request to b starts only after a's request completes without a value.
        Flowable connectRequests = Flowable.fromIterable(remoteInfo.getIps())
                .concatMap(new ConnectRequestMapper(connectionBuilder));
        // The peer may confirm as soon as it has the request (auto-connect), before its answer is
        // back here, so the builder waits for that confirmation before the request goes out.
        ServerController serverController = viewModel.serverController.getValue();
        if (serverController != null) {
            serverController.addConnection(connectionBuilder);
        }
        // take the first connection that succeeds
        connectRequests.firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new SessionAcceptor(connectionBuilder))
                .doFinally(new DialogDismissRunnable(this))
                .subscribe(
                        new ConnectSuccessConsumer(this, connectionBuilder),
                        new ConnectErrorConsumer(this, connectErrorToast)
                );
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
