/*
 * Portrait entry screen whose go button starts disabled; its later state is left to
 * SplashClickListener and to observers of AgreementViewModel's agreed and canEnter LiveData.
 * onCreate wires these and then records the start time in the view model. jumpRunnable performs
 * the exit: it opens MainActivity, adds UpdateActivity when the view model's release info has a
 * publish flag of 2 or more, and finishes.
 */
package com.quavetia.app.transfer.page.welcome;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ll.app.dfly.R;
import com.quavetia.app.base.bo.AppPublishInfo;
import com.quavetia.app.transfer.MainActivity;
import com.quavetia.app.transfer.page.update.UpdateActivity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.utils.CommonUtils;
import app.ui.splash.PortraitActivity;
import app.order.pay.NoArgViewModelFactory;
import app.transfer.welcome.agreement.AgreementObserver;
import app.transfer.welcome.agreement.WelcomeStateObserver;
import app.transfer.welcome.agreement.SplashClickListener;
import app.transfer.welcome.agreement.AgreementViewModel;

public class WelcomeActivity extends PortraitActivity {

    public AgreementViewModel viewModel;
    public Handler handler;
    public FrameLayout readyGoButton;
    public TextView readyGoText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that lands on top of an existing task closes at once, so no second welcome
        // screen appears over screens already open.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        handler = new Handler();
        CommonUtils.setLightStatusBar(this, false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_welcome);

        // 从 ViewModelStore 取出已有的 ViewModel，没有则用工厂创建并保存
        ViewModelProvider.Factory factory = new NoArgViewModelFactory();
        ViewModelStore store = getViewModelStore();
        viewModel = new ViewModelProvider(store, factory).get(AgreementViewModel.class);
        readyGoButton = findViewById(R.id.ready_go);
        // 初始状态不可点击
        readyGoButton.setEnabled(false);
        readyGoText = findViewById(R.id.ready_go_text);

        readyGoButton.setOnClickListener(new SplashClickListener(this));
        // The observers use this activity as lifecycle owner, so they fire only while it is
        // started and are removed when it is destroyed.
        viewModel.agreed.observe(this, new AgreementObserver(this));
        viewModel.canEnter.observe(this, new WelcomeStateObserver(this));

        viewModel.startTime.setValue(System.currentTimeMillis());
    }

    public final Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            // Removes any other pending posts of this runnable, so the jump runs once even if it
            // was scheduled more than once.
            handler.removeCallbacks(this);
            AppPublishInfo publishInfo = viewModel.publishInfo.getValue();
            // Nothing happens while the release info is still null or the activity is closing, so
            // a late post cannot start screens from a finished activity.
            if (!WelcomeActivity.this.isFinishing() && !WelcomeActivity.this.isDestroyed() && publishInfo != null) {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // UpdateActivity is started after MainActivity, so it sits on top of it, and
                // leaving it returns to the main screen.
                if (publishInfo.getPublishFlag() >= 2) {
                    UpdateActivity.start(WelcomeActivity.this, publishInfo);
                }
                finish();
            }
        }
    };

}
