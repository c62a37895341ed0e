/*
 * Full-screen pager preview of saved media whose state lives in a MediaSaveViewModel shared
 * through the host activity. Page swipes write the new index into selectedPosition, and observers
 * on mediaList and selectedPosition react to changes from any holder of the same ViewModel.
 * onCreate must run before onViewCreated, because the observers, the page listener and dismiss all
 * read viewModel. Each page is a child SavePreviewPageFragment that gets its ImageData as JSON
 * arguments.
 */
package com.quavetia.app.transfer.page.media.save;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ll.app.dfly.R;
import app.ui.sheet.Dismissable;
import com.quavetia.app.transfer.bo.image.ImageData;
import app.net.storage.AppConfig;
import com.quavetia.app.transfer.page.media.gallary.widget.PreviewViewPager;
import app.ui.callback.Refreshable;

import java.util.ArrayList;
import app.media.save.MediaSaveViewModel;
import app.media.save.PageIndexObserver;
import app.media.save.PageInfoAlphaListener;
import app.media.save.PreviewCloseListener;
import app.media.save.PreviewListObserver;
import app.media.save.SavePreviewPageFragment;

public class SaveMediaPreviewFragment extends Fragment implements Dismissable, Refreshable {
    @BindView(R.id.preview_pager)
    public PreviewViewPager vPreviewViewPager;

    @BindView(R.id.page_info)
    public RelativeLayout vPageInfo;

    @BindView(R.id.page_info_index)
    public TextView vPageIndex;

    /**
     * 顶部状态栏填充
     */
    @BindView(R.id.system_bar_padding)
    public View vSystemBarPadding;

    @BindView(R.id.navigation_back_icon)
    public View vBackIcon;

    /**
     * Activity-scoped, so other fragments of the same activity get this same instance; it is null
     * until onCreate runs.
     */
    public MediaSaveViewModel viewModel;

    public PreviewPagerAdapter adapter;
    /**
     * Runs from 0 to 1 over 100 ms; onRefresh plays it forward or reverses it.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(100);

    // ViewPager Page滚动监听
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }

        @Override
        public void onPageSelected(final int position) {
            // Only settled selections are forwarded; scroll progress and state changes are
            // ignored.
            viewModel.selectedPosition.setValue(position);
        }
    };

    @Override
    public boolean dismiss() {
        // Always returns true, so a host such as ActivitySession.onBackPressed treats the back
        // press as handled and does not finish.
        viewModel.busy.setValue(false);
        return true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        adapter = new PreviewPagerAdapter();
        vPreviewViewPager.setAdapter(adapter);
        vPreviewViewPager.addOnPageChangeListener(pageListener);

        final ViewGroup.LayoutParams layoutParams = vSystemBarPadding.getLayoutParams();
        // Sizes the spacer to the stored status-bar height so the content starts below the system
        // bar.
        layoutParams.height = AppConfig.statusBarHeight;

        // 顶部关闭按钮绑定事件
        vBackIcon.setOnClickListener(new PreviewCloseListener(this));
        animator.addUpdateListener(new PageInfoAlphaListener(this));

        // The fragment itself, not its view, is the lifecycle owner, so these observers stay
        // registered until the fragment is destroyed.
        viewModel.mediaList.observe(this, new PreviewListObserver(this));
        viewModel.selectedPosition.observe(this, new PageIndexObserver(this));
    }

    // ViewModel 相当于注入
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws if the fragment is not attached, which cannot happen in onCreate.
        viewModel = new ViewModelProvider(requireActivity()).get(MediaSaveViewModel.class);
    }

    @Override
    public void onRefresh() {
        // Only an alpha of exactly 0 plays forward; any other value, including a partly faded one,
        // reverses.
        if (vPageInfo.getAlpha() == 0) {
            animator.start();
        } else {
            animator.reverse();
        }
    }

    // 预览图片的adapter
    public class PreviewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * After this list changes, the pager sees the new size only once notifyDataSetChanged is
         * called on the adapter.
         */
        public ArrayList<ImageData> items = new ArrayList<>();

        public PreviewPagerAdapter() {
            // Child fragment manager keeps the pages owned by this fragment; only the visible page
            // reaches RESUMED, and neighbours stop at STARTED.
            super(getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            ImageData item = items.get(position);
            final Fragment fragment = new SavePreviewPageFragment();
            final Bundle args = new Bundle();
            // The item is stored as a JSON string under "args_item", so the page must parse it
            // back with a matching model.
            args.putString("args_item", new Gson().toJson(item));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // An empty list gives zero pages, and getItem is then never called.
            return items.size();
        }
    }
}
