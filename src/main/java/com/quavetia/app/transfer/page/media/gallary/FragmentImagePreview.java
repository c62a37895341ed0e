/*
 * Shows the gallery's images one per page in a pager, with a page-index bar that fades in and out.
 * It shares GalleryViewModel with the activity: swipes write currentPage, and observers react to
 * imageList and currentPage. As Dismissable it always consumes back presses by setting barVisible
 * to false. As Refreshable it toggles the page-info fade.
 */
package com.quavetia.app.transfer.page.media.gallary;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.media.gallary.widget.PreviewViewPager;

import app.ui.sheet.Dismissable;
import app.net.storage.AppConfig;
import shared.common.app.transfer.page.gallery.image.BackIconClickListener;
import shared.common.app.transfer.page.gallery.image.GalleryViewModel;
import shared.common.app.transfer.page.gallery.image.InfoFadeListener;
import shared.common.app.transfer.page.gallery.image.PageChangeObserver;
import shared.common.app.transfer.page.gallery.image.PreviewImageObserver;
import app.media.grid.ImagePagerAdapter;
import app.ui.callback.Refreshable;

public class FragmentImagePreview extends Fragment implements Dismissable, Refreshable {

    @BindView(R.id.preview_pager)
    public PreviewViewPager vPreviewViewPager;

    @BindView(R.id.page_info)
    public RelativeLayout vPageInfo;

    @BindView(R.id.page_info_index)
    public TextView vPageIndex;

    @BindView(R.id.system_bar_padding)
    public View vSystemBarPadding;

    @BindView(R.id.navigation_back_icon)
    public View vBackIcon;

    public GalleryViewModel viewModel;
    public ImagePagerAdapter adapter;

    /**
     * A 100 ms animator from 0 to 1, created with the fragment; its update listener is added in
     * onViewCreated.
     */
    public final ValueAnimator pageInfoAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(100L);

    /**
     * Only onPageSelected does anything: it writes the position into currentPage. The other two callbacks are
     * empty on purpose.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // setValue runs synchronously, so PageChangeObserver sees the new index before this
            // callback returns.
            viewModel.currentPage.setValue(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_preview, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // The child fragment manager makes any page fragments children of this fragment.
        adapter = new ImagePagerAdapter(getChildFragmentManager(), null);
        vPreviewViewPager.setAdapter(adapter);
        vPreviewViewPager.addOnPageChangeListener(pageChangeListener);

        vSystemBarPadding.getLayoutParams().height = AppConfig.statusBarHeight;

        vBackIcon.setOnClickListener(new BackIconClickListener(this));

        pageInfoAnimator.addUpdateListener(new InfoFadeListener(this));
        viewModel.imageList.observe(this, new PreviewImageObserver(this));
        viewModel.currentPage.observe(this, new PageChangeObserver(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(GalleryViewModel.class);
    }

    @Override
    public boolean dismiss() {
        // Always returning true means ActivityImageGallery never reaches the default back action
        // while this fragment is in root_view; the change to barVisible goes to
        // BarVisibilityObserver.
        viewModel.barVisible.setValue(false);
        return true;
    }

    @Override
    public void onRefresh() {
        // Only an alpha of exactly 0 plays forward; any other value, such as 0.4 mid-fade, calls
        // reverse, which on an animator that is not running plays from 1 down to 0.
        if (vPageInfo.getAlpha() == 0F) {
            pageInfoAnimator.start();

        } else {
            pageInfoAnimator.reverse();
        }
    }
}
