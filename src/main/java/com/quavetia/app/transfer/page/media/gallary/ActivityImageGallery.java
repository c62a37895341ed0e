package com.quavetia.app.transfer.page.media.gallary;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.enums.MessageType;

import d.l.b.r;

import app.utils.CommonUtils;
import app.ui.sheet.Dismissable;
import app.ui.splash.PortraitActivity;
import shared.common.app.transfer.core.util.TransferUtils;
import app.order.pay.LongArgViewModelFactory;
import shared.common.app.transfer.page.gallery.image.BarVisibilityObserver;
import shared.common.app.transfer.page.gallery.image.GalleryViewModel;

/**
 * Portrait image viewer for a single message. It hosts the image fragments, which all share one
 * GalleryViewModel built with the message id.
 */
public class ActivityImageGallery extends PortraitActivity {

    public static final String TAG = ActivityImageGallery.class.getSimpleName();
    public GalleryViewModel galleryViewModel;

    @Override
    public void onBackPressed() {
        // Back first lets the fragment in root_view dismiss itself. The default path runs only
        // when there is no such fragment or it declines.
        Fragment f = D().G(R.id.root_view);
        if (f instanceof Dismissable) {
            boolean dissmissed = ((Dismissable) f).dismiss();
            if (dissmissed) {
                return;
            }
        }

        f_3.b();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setLightStatusBar(this, false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_image_select);

        // -1 marks a missing extra. That launch is reported and the activity finishes before any
        // view model or fragment is made.
        long messageId = getIntent().getLongExtra("messageId", -1L);

        if (messageId == -1L) {
            TransferUtils.reportInvalidMessage(-1L, MessageType.image);
            finish();
            return;
        }

        // This does what ViewModelProvider.get does under its default key. It reuses a stored
        // GalleryViewModel, or else builds one through the factory so the message id reaches it.
        ViewModelProvider.Factory factory = new LongArgViewModelFactory(messageId);
        // look up or create the view model in this activity's store
        ViewModelStore store = u();
        String canonicalName = GalleryViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This must be the library's default key, so a plain get(GalleryViewModel.class) on the
        // same store returns this instance and does not create one without the id.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel viewModel = store.a.get(key);
        if (GalleryViewModel.class.isInstance(viewModel)) {
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) factory).onRequery(viewModel);
            }
        } else {
            viewModel = factory instanceof ViewModelProvider.KeyedFactory
                    ? ((ViewModelProvider.KeyedFactory) factory).create(key, GalleryViewModel.class)
                    : factory.create(GalleryViewModel.class);
            // Any model of another type stored under the key is replaced, and a() is called on it.
            ViewModel oldViewModel = store.a.put(key, viewModel);
            if (oldViewModel != null) {
                oldViewModel.a();
            }
        }
        galleryViewModel = (GalleryViewModel) viewModel;

        FragmentImageGrid gridFragment = new FragmentImageGrid();
        Bundle bundle = new Bundle();
        gridFragment.B0(bundle);

        r fm = D();
        d.l.b.a ft = new d.l.b.a(fm);
        ft.g(R.id.root_view, gridFragment, FragmentImageGrid.class.getSimpleName());
        ft.c();

        galleryViewModel.barVisible.e(this, new BarVisibilityObserver(this));
    }
}
