/*
 * A portrait activity that shows the images of one message, whose id comes from the intent. It
 * creates GalleryViewModel in its own store through LongArgViewModelFactory, so fragments that ask
 * requireActivity() get this same model. It puts FragmentImageGrid into root_view and observes
 * barVisible. A back press is first offered to a Dismissable fragment in root_view.
 */
package com.quavetia.app.transfer.page.media.gallary;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.enums.MessageType;

import androidx.fragment.app.FragmentManager;

import app.utils.CommonUtils;
import app.ui.sheet.Dismissable;
import app.ui.splash.PortraitActivity;
import app.net.storage.AppConfig;
import app.order.pay.LongArgViewModelFactory;
import shared.common.app.transfer.page.gallery.image.BarVisibilityObserver;
import shared.common.app.transfer.page.gallery.image.GalleryViewModel;
import androidx.fragment.app.FragmentTransaction;

public class ActivityImageGallery extends PortraitActivity {

    public GalleryViewModel galleryViewModel;

    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.root_view);
        // If dismiss returns true the press is consumed; a non-Dismissable fragment, or a false
        // return, falls through to the default back behaviour.
        if (f instanceof Dismissable) {
            boolean dissmissed = ((Dismissable) f).dismiss();
            if (dissmissed) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setLightStatusBar(this, false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_image_select);

        // A missing extra also yields -1, so an absent id and an explicit -1 both end in the
        // report-and-finish branch.
        long messageId = getIntent().getLongExtra("messageId", -1L);

        if (messageId == -1L) {
            AppConfig.reportInvalidMessage(-1L, MessageType.image);
            finish();
            return;
        }

        // The factory is only used when the store holds no GalleryViewModel yet; an existing
        // instance is returned as it is.
        ViewModelProvider.Factory factory = new LongArgViewModelFactory(messageId);
        // look up or create the view model in this activity's store
        galleryViewModel = new ViewModelProvider(getViewModelStore(), factory).get(GalleryViewModel.class);

        // The bundle is left empty; the grid reads its data from the shared view model, not from
        // arguments.
        FragmentImageGrid gridFragment = new FragmentImageGrid();
        Bundle bundle = new Bundle();
        gridFragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.root_view, gridFragment, FragmentImageGrid.class.getSimpleName());
        // commit() schedules the transaction, so the fragment attaches after this method returns,
        // by which point the view model already exists.
        ft.commit();

        galleryViewModel.barVisible.observe(this, new BarVisibilityObserver(this));
    }
}
