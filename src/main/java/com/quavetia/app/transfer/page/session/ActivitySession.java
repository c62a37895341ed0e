/*
 * Portrait screen for one session, identified by the "session-id" intent extra, which is passed
 * into SessionViewModel through a factory. onCreate wires the bar, the click listeners and a
 * soft-input popup, then observes the session's status text and heartbeat. Back presses go first
 * to the Dismissable fragment in fragment_root and reach the default handling only if that
 * fragment declines. The popup created here is dismissed in onDestroy.
 */
package com.quavetia.app.transfer.page.session;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ll.app.dfly.R;

import app.utils.CommonUtils;
import app.ui.sheet.Dismissable;
import app.ui.splash.PortraitActivity;
import app.ui.dialog.ShowPopupRunnable;
import app.ui.dialog.SoftInputPopupWindow;
import app.net.storage.AppConfig;
import app.session.frag.SessionInfoFragment;
import app.order.pay.StringArgViewModelFactory;
import app.transfer.session.view.SessionViewModel;
import app.transfer.session.view.InputModeViewModel;
import app.transfer.session.view.CloseSessionClickListener;
import app.transfer.session.view.ConnectFabClickListener;
import app.transfer.session.view.SessionRefListener;
import app.transfer.session.view.SessionTitleObserver;
import app.transfer.session.view.HeartBeatObserver;

public class ActivitySession extends PortraitActivity {

    public static final int DEFAULT_MODE = 0;
    public MenuItem connectionDelayItem;

    public TextView titleView;
    public TextView statusIconView;
    public SessionViewModel sessionViewModel;
    public InputModeViewModel viewModel;

    public ActionBar actionBar;

    public ImageView customBarInfoView;

    public SoftInputPopupWindow softInputWindow;

    @Override
    public void onBackPressed() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_root);
        // dismiss runs only for a Dismissable, and the activity stays open only if it returns
        // true; a false result or a non-Dismissable fragment falls through to the default back
        // handling.
        if (fragment instanceof Dismissable && ((Dismissable) fragment).dismiss()) {
            // Closing the info fragment resets the bar button to its notes icon.
            if (fragment instanceof SessionInfoFragment) {
                customBarInfoView.setImageResource(R.drawable.ic_round_notes_24);
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setLightStatusBar(this, false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_home);

        // getStringExtra returns null when the extra is missing, and that null is passed to the
        // factory as it is.
        final String sessionId = getIntent().getStringExtra("session-id");
        // The factory is needed because SessionViewModel is built with the id argument; both
        // ViewModels are scoped to this activity.
        sessionViewModel = new ViewModelProvider(this, new StringArgViewModelFactory(sessionId)).get(SessionViewModel.class);
        viewModel = new ViewModelProvider(this).get(InputModeViewModel.class);

        final View view = findViewById(R.id.system_bar_padding);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = AppConfig.statusBarHeight;

        findViewById(R.id.navigation_back_icon).setOnClickListener(new CloseSessionClickListener(this));

        titleView = findViewById(R.id.frag_session_title);
        statusIconView = findViewById(R.id.session_status_icon);

        customBarInfoView = findViewById(R.id.custom_bar_info);
        customBarInfoView.setOnClickListener(new ConnectFabClickListener(this));

        actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(1);
        }

        // The listener is set before the show is posted, so it is in place before the popup can
        // appear.
        final SoftInputPopupWindow lpw = new SoftInputPopupWindow(this);
        lpw.listener = new SessionRefListener(this);
        if (!lpw.isShowing()) {
            final View decorView = lpw.activity.getWindow().getDecorView();
            // A popup cannot be shown before the window has a token, so showing is deferred by
            // posting to the decor view, which runs the runnable after onCreate returns.
            decorView.post(new ShowPopupRunnable(lpw, decorView));
        }
        softInputWindow = lpw;

        sessionViewModel.statusText.observe(this, new SessionTitleObserver(this));
        sessionViewModel.heartBeat.observe(this, new HeartBeatObserver(this));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.session_page_menu, menu);
        // Null until the options menu is created.
        connectionDelayItem = menu.findItem(R.id.connection_delay);
        return true;
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the popup does not outlive the activity's window.
        softInputWindow.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every item reports as handled; only the home button finishes the activity.
        return true;
    }
}
