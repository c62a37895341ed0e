/*
 * Runs the main screen: a bottom navigation bar over a nav host, a bound TransferService whose
 * binder feeds HomeViewModel, and a NetworkMonitor whose change callback runs NetworkChangedTask
 * on the UI thread. onCreate binds the service and builds the monitor, and onDestroy undoes both.
 * Between onStart and onStop the activity is registered with the default EventBus and takes sticky
 * events. A created session opens ActivitySession and is put at the top of the session list. An
 * incoming connection request is stored in HomeViewModel and confirmed in a dialog.
 */
package com.quavetia.app.transfer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.navigation.NavController;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.eventbus.BuildRequestComeEvent;
import com.quavetia.app.transfer.bo.eventbus.SessionCreateEvent;
import com.quavetia.app.transfer.db.entity.Session;
import com.quavetia.app.transfer.page.main.home.DialogSessionConfirm;
import com.quavetia.app.transfer.page.session.ActivitySession;
import com.quavetia.app.transfer.service.transfer.TransferService;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import app.utils.permission.PermissionActivity;
import app.ui.sheet.MessageDialogFragment;
import lib.snow.app.transfer.InitFailedDismissListener;
import lib.snow.app.transfer.NetworkChangedTask;
import lib.snow.app.transfer.PermissionTipDismissListener;
import app.net.monitor.NetworkMonitor;
import app.main.home.HomeViewModel;
import app.main.dashboard.SessionListViewModel;
import lib.snow.app.transfer.service.binder.TransferBinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import androidx.appcompat.app.ActionBar;
import androidx.navigation.ui.AppBarConfiguration;
import io.reactivex.functions.Action;
import org.greenrobot.eventbus.EventBus;

public class MainActivity extends PermissionActivity {

    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * These are assigned in onCreate and are null before it. The service callbacks and event
     * handlers use them without null checks, which works because binding and EventBus registration
     * happen only after onCreate.
     */
    public HomeViewModel homeViewModel;
    public SessionListViewModel sessionViewModel;
    public NetworkMonitor networkMonitor;


    public MainActivity() {
        Bundle bundle = new Bundle();
        new DialogSessionConfirm().setArguments(bundle);
        // NetworkMonitor may call this from any thread, so runOnUiThread hands the
        // NetworkChangedTask to the main thread.
        this.networkChangedAction = new Action() {
            @Override
            public void run() {
                MainActivity.this.runOnUiThread(new NetworkChangedTask(MainActivity.this));
            }
        };
        this.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
                // The cast expects TransferService to return a TransferBinder from onBind. Any
                // other binder type throws ClassCastException.
                final TransferBinder transferBinder = (TransferBinder) binder;
                // If the binder reports the service is not running, a tip dialog with an
                // InitFailedDismissListener is shown and the view model is left unset.
                if (!transferBinder.isRunning()) {
                    final MessageDialogFragment tipDialog = MessageDialogFragment.newInstance("\n初始化失败，点击退出", 0L);
                    tipDialog.dismissListener = new InitFailedDismissListener(MainActivity.this);
                    tipDialog.show(MainActivity.this.getSupportFragmentManager(), "tip");
                    return;
                }
                final HomeViewModel viewModel = MainActivity.this.homeViewModel;
                // Android delivers ServiceConnection callbacks on the main thread, so setValue can
                // publish the binder and its server info straight to HomeViewModel observers.
                viewModel.serverController.setValue(transferBinder);
                viewModel.localServerInfo.setValue(transferBinder.getServerInfo());
            }

            @Override
            public void onServiceDisconnected(final ComponentName componentName) {
                Log.d(TAG, "service disconnect");
                final HomeViewModel viewModel = MainActivity.this.homeViewModel;
                // Both values go back to null so observers see no service until onServiceConnected
                // runs again.
                viewModel.serverController.setValue(null);
                viewModel.localServerInfo.setValue(null);
            }
        };
    }

    public final Action networkChangedAction;
    public final ServiceConnection serviceConnection;

    @Override
    public List<String> getRequestedPermissions() {
        final ArrayList<String> list = new ArrayList<>();
        list.add("android.permission.READ_EXTERNAL_STORAGE");
        list.add("android.permission.WRITE_EXTERNAL_STORAGE");
        list.add("android.permission.READ_CONTACTS");
        list.add("android.permission.WRITE_CONTACTS");
        return list;
    }

    @Override
    public void onPermissionsDenied(final List<String> list) {
        // The list argument is not inspected. Any denial shows the same storage tip, even if only
        // a contacts permission was refused.
        final MessageDialogFragment tipDialog = MessageDialogFragment.newInstance("发送图片、视频等\n需要开启读写存储权限", -1L);
        tipDialog.dismissListener = new PermissionTipDismissListener(this);
        tipDialog.show(getSupportFragmentManager(), "tip");
    }

    @Override
    public void onPermissionsGranted() {

    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_main);
        // Both view models are scoped to this activity, so fragments that ask the activity's
        // ViewModelProvider get these same instances.
        this.homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        this.sessionViewModel = new ViewModelProvider(this).get(SessionListViewModel.class);
        final BottomNavigationView bottomNavigationView = (BottomNavigationView) this.findViewById(R.id.nav_view);
        // These three destinations count as top level, so the action bar shows no Up arrow on
        // them.
        final AppBarConfiguration.Builder configurationBuilder = new AppBarConfiguration.Builder(R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications);
        final AppBarConfiguration appBarConfiguration = configurationBuilder.build();
        final NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0f);
        }
        // BIND_AUTO_CREATE creates the service if it is not already running. Results arrive in
        // serviceConnection.
        this.bindService(new Intent(this, TransferService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
        this.networkMonitor = new NetworkMonitor(getApplicationContext(), this.networkChangedAction);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.unbindService(this.serviceConnection);
        final NetworkMonitor monitor = this.networkMonitor;
        final Context applicationContext = getApplicationContext();
        // Newer systems use a network callback, otherwise a broadcast receiver was registered
        final ConnectivityManager connectivityManager = monitor.connectivityManager;
        if (connectivityManager != null) {
            final Object networkCallback = monitor.networkCallback;
            // The callback path is taken only when a callback object exists and the SDK is above
            // LOLLIPOP. The return then skips the receiver branch. Otherwise the receiver is
            // unregistered from the same application context that was given to NetworkMonitor.
            if (networkCallback != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) networkCallback);
                return;
            }
        }
        applicationContext.unregisterReceiver(monitor.receiver);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSessionCreated(final SessionCreateEvent sessionCreateEvent) {
        // The sticky event is removed first so that a later register in onStart cannot deliver it
        // again and open the same session twice.
        EventBus.getDefault().removeStickyEvent(SessionCreateEvent.class);
        final String sessionId = sessionCreateEvent.session.getSessionId();
        final Intent intent = new Intent(this, ActivitySession.class);
        intent.putExtra("session-id", sessionId);
        this.startActivity(intent);
        final SessionListViewModel viewModel = this.sessionViewModel;
        final Session session = sessionCreateEvent.session;
        // A null list is replaced by a new one. Index 0 puts the newest session first, so [A, B]
        // becomes [new, A, B]. postValue delivers the list to observers asynchronously.
        List<Session> list = viewModel.sessions.getValue();
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(0, session);
        viewModel.sessions.postValue(list);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(final BuildRequestComeEvent buildRequestComeEvent) {
        // A null connection returns early and leaves the sticky event in place.
        if (buildRequestComeEvent.connection == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(BuildRequestComeEvent.class);
        // The confirm dialog reads the request from the shared view model.
        this.homeViewModel.pendingConnection.setValue(buildRequestComeEvent.connection);
        new DialogSessionConfirm().show(getSupportFragmentManager(), "confirm");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers any pending sticky events at once, so events posted while the
        // activity was stopped are handled when it returns.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
