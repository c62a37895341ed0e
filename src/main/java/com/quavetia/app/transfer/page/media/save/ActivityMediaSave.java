/*
 * Portrait activity that opens the save screen for one message. It reads the message id from the
 * intent and creates the media-save view model with it. It then requires that model's session and
 * creates the session view model in the same store. Only after that does it host MediaGridFragment
 * in root_view. The fragment fetches both view models from this activity's store without
 * factories, so they must exist here before its onCreate runs. On back press, a Dismissable
 * fragment in root_view can consume the event first.
 */
package com.quavetia.app.transfer.page.media.save;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.enums.MessageType;

import app.media.save.MediaSaveViewModel;
import app.media.save.PreviewToggleObserver;
import app.net.storage.AppConfig;
import app.order.pay.LongArgViewModelFactory;
import app.order.pay.StringArgViewModelFactory;
import app.transfer.session.view.SessionViewModel;
import app.ui.sheet.Dismissable;
import app.ui.splash.PortraitActivity;
import app.utils.CommonUtils;

public class ActivityMediaSave extends PortraitActivity {

    public MediaSaveViewModel viewModel;

    @Override
    public void onBackPressed() {
        Fragment last = getSupportFragmentManager().findFragmentById(R.id.root_view);
        // A true return, such as while a download runs, consumes the back press here.
        if (last instanceof Dismissable && ((Dismissable) last).dismiss()) {
            return;
        }
        // Otherwise fall through to the default back handling, which finishes the activity.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setLightStatusBar(this, false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_media_save);

        long messageId = getIntent().getLongExtra("messageId", -1L);
        // -1 is the default when the extra is absent, so a missing id is reported and the screen
        // closes.
        if (messageId == -1L) {
            AppConfig.reportInvalidMessage(messageId, MessageType.image);
            finish();
            return;
        }

        LongArgViewModelFactory factory = new LongArgViewModelFactory(messageId);
        // Created with the id-aware factory; later plain ViewModelProvider lookups from the
        // fragment return this same instance.
        MediaSaveViewModel model = new ViewModelProvider(getViewModelStore(), factory).get(MediaSaveViewModel.class);
        viewModel = model;
        // A message that is no longer stored leaves no session; the view model reported it.
        if (model.session.getValue() == null) {
            finish();
            return;
        }

        String sessionId = model.session.getValue().getSessionId();

        ViewModelProvider.Factory sessionFactory = new StringArgViewModelFactory(sessionId);
        // The local is not read again; the call matters because it places the session view model
        // in the store for the fragment.
        SessionViewModel sessionViewModel = new ViewModelProvider(getViewModelStore(), sessionFactory).get(SessionViewModel.class);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new MediaGridFragment();
        fragment.setArguments(new Bundle());
        // replace leaves only this fragment in root_view, which onBackPressed looks up.
        transaction.replace(R.id.root_view, fragment, "ImageDownGridFragment");
        transaction.commit();

        // Observed with the activity as owner, so updates stop when it is destroyed.
        model.busy.observe(this, new PreviewToggleObserver(this));
    }

}
