/*
 * Grid screen for choosing which media items of a message to save. onCreate takes the save and
 * session view models from the activity. onViewCreated builds a three-column grid and observes the
 * media list, the item set and the download queue. pendingItems holds the user's choices and
 * selectedItems the full set. The select-all button toggles between none and all of them. The
 * confirm button orders the choices by list position, totals their sizes, publishes a
 * DownloadProgress and runs each item through a save pipeline off the main thread. While a
 * download runs, dismiss keeps the user on this screen.
 */
package com.quavetia.app.transfer.page.media.save;

import android.content.ContentResolver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.image.ImageData;

import app.base.widget.recycler.GridItemDecoration;
import app.media.save.BackClickListener;
import app.media.save.ClearSelectionAction;
import app.media.save.DownloadProgress;
import app.media.save.ImageDataComparator;
import app.media.save.MediaGridFragmentHolder;
import app.media.save.MediaListObserver;
import app.media.save.MediaSaveConsumer;
import app.media.save.MediaSaveViewModel;
import app.media.save.SavePathResolver;
import app.media.save.SelectionRestoreConsumer;
import app.media.save.SelectionStatusObserver;
import app.media.save.SelectionTitleObserver;
import app.net.storage.AppConfig;
import app.transfer.session.view.SessionViewModel;
import app.ui.dialog.list.GenericAdapter;
import app.ui.sheet.Dismissable;
import app.ui.sheet.MessageDialogFragment;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MediaGridFragment extends Fragment implements Dismissable {

    public static final int NO_FLAG = 0;

    @BindView(R.id.system_bar_padding)
    public FrameLayout vSystemPadding;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Invoked through the generated binding, which debounces clicks on both buttons.
     */
    @OnClick({R.id.btn_select_all, R.id.btn_select_sure})
    public void onClickView(View v) {

        int id = v.getId();
        if (id == R.id.btn_select_all) {
            Set<ImageData> items = viewModel.selectedItems.getValue();
            Set<ImageData> selection = viewModel.pendingItems.getValue();
            // Toggles: with 10 items, 10 chosen clears the choice and 7 chosen adds all 10; sets
            // compare by ImageData equality.
            if (selection.size() >= items.size()) {
                selection.clear();
            } else {
                selection.addAll(items);
            }

            // Full rebind so every cell's check view re-reads pendingItems.
            adapter.notifyDataSetChanged();
            updateButtonState();
        } else if (id == R.id.btn_select_sure) {
            Set<ImageData> selection = viewModel.pendingItems.getValue();
            // An empty choice shows a tip dialog and returns before the buttons are disabled.
            if (selection.size() <= 0) {
                String title = "请先选择图片或视频\n再点击下载";
                MessageDialogFragment.newInstance(title, -1L)
                        .show(getChildFragmentManager(), "errorTip");
                return;
            }
            // 进入保存流程
            ContentResolver resolver = requireContext().getContentResolver();
            List<ImageData> all = viewModel.mediaList.getValue();
            if (all != null) {
                // Shallow copy handed to MediaSaveConsumer, so later changes to mediaList do not
                // alter it.
                final ArrayList<ImageData> items = new ArrayList<>(all);
                final ArrayList<ImageData> selection0 = new ArrayList<>(viewModel.pendingItems.getValue());

                // 根据原始列表的顺序，排序选择的文件列表
                HashMap<ImageData, Integer> mapping = new HashMap<>();
                for (int i = 0; i < all.size(); i++) {
                    // If the list holds equal items twice, put keeps the later index for that key.
                    mapping.put(all.get(i), i);
                }
                Collections.sort(selection0, new ImageDataComparator(mapping));

                // Summed as long so many large files cannot overflow; 3 items of 2, 5 and 8 bytes
                // give 15.
                long expectedSize = 0;
                for (ImageData item : selection0) {
                    expectedSize += item.getSize();
                }

                DownloadProgress<ImageData> downloadProgress = new DownloadProgress<>(selection0, expectedSize);
                viewModel.pendingQueue.setValue(downloadProgress);

                // Iterates a copy of allItems rather than the list DownloadProgress owns.
                ArrayList<ImageData> pageItems = new ArrayList<>(downloadProgress.allItems);
                // SavePathResolver runs per item on the io scheduler; MediaSaveConsumer then gets
                // each result on the main thread. An error goes to SelectionRestoreConsumer, and
                // ClearSelectionAction runs only after every item succeeds.
                Flowable.fromIterable(pageItems)
                        .map(new SavePathResolver(viewModel, sessionModel, resolver, downloadProgress))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(
                                new ClearSelectionAction(viewModel)
                        )
                        .subscribe(
                                new MediaSaveConsumer(viewModel, sessionModel, items, downloadProgress),
                                new SelectionRestoreConsumer(viewModel, downloadProgress)
                        );
            }

            // Buttons stay disabled during the download because updateButtonState returns early
            // while isDownloading is true.
            vSelectSure.setEnabled(false);
            vSelectAll.setEnabled(false);
        }
    }

    @BindView(R.id.image_grid)
    public RecyclerView vRecyclerView;

    @BindView(R.id.btn_select_all)
    public TextView vSelectAll;
    @BindView(R.id.btn_select_sure)
    public TextView vSelectSure;

    public MediaSaveViewModel viewModel;
    public GenericAdapter<ImageData> adapter;
    public SessionViewModel sessionModel;

    public MediaGridFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_down_grid, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);

        // 占位
        vSystemPadding.getLayoutParams().height = AppConfig.statusBarHeight;

        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        // Screen width minus two spacings, split over three columns: 1080 px with 8 px spacing
        // gives 1064 / 3 = 354, with the remainder dropped.
        int containerWidth = (getResources().getDisplayMetrics().widthPixels -
                getResources().getDimensionPixelSize(R.dimen.media_grid_spacing) * 2);
        int columnWidth = containerWidth / 3;
        adapter = new GenericAdapter<>(new MediaGridFragmentHolder(this, columnWidth));

        // Column count 3 must agree with the divisor above and the decoration below.
        vRecyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 3));
        vRecyclerView.setHasFixedSize(true);

        int spacing = getResources().getDimensionPixelSize(R.dimen.media_grid_spacing);
        GridItemDecoration itemDecoration = new GridItemDecoration(3, spacing, false);
        vRecyclerView.addItemDecoration(itemDecoration);
        vRecyclerView.setAdapter(adapter);

        // mediaList is tied to the fragment's lifecycle, while the two observers after it follow
        // the view's lifecycle.
        viewModel.mediaList.observe(this, new MediaListObserver(this));
        viewModel.selectedItems.observe(getViewLifecycleOwner(), new SelectionTitleObserver(this));
        viewModel.pendingQueue.observe(getViewLifecycleOwner(), new SelectionStatusObserver(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns the instances the activity already created with its factories.
        viewModel = new ViewModelProvider(requireActivity()).get(MediaSaveViewModel.class);
        sessionModel = new ViewModelProvider(requireActivity()).get(SessionViewModel.class);
    }

    /**
     * Sets button enablement and labels from the two counts, but leaves them as the confirm click
     * set them while a download runs.
     */
    public final void updateButtonState() {
        if (viewModel.isDownloading()) {
            return;
        }

        // allCount counts pendingItems (the choice) and selectedCount counts selectedItems (all
        // items); confirm needs a choice, and select-all needs items.
        int allCount = viewModel.pendingItems.getValue().size();
        int selectedCount = viewModel.selectedItems.getValue().size();

        // update
        vSelectSure.setEnabled(allCount > 0);
        vSelectAll.setEnabled(selectedCount > 0);

        // No items at all: both buttons show placeholder texts.
        if (selectedCount == 0) {
            vSelectAll.setText("暂无任务");
            vSelectSure.setText("下载列表为空");
            return;
        }

        // Items exist but none are chosen: the counter reads 0 out of the total.
        if (allCount == 0) {
            vSelectAll.setText("全选");
            String tip = String.format(Locale.CHINA, "选择下载图片 %d/%d", allCount, selectedCount);
            vSelectSure.setText(tip);
        } else {
            // With 5 items, 3 chosen shows select_all and 3/5, while 5 chosen shows
            // select_all_cancel and 5/5.
            boolean selectAll = allCount > 0 && allCount >= selectedCount;
            vSelectAll.setText(getString(selectAll ? R.string.select_all_cancel : R.string.select_all));
            String tip = String.format(Locale.CHINA, "已选择 %d/%d，点击下载",
                    allCount, selectedCount);
            vSelectSure.setText(tip);
        }
    }

    @Override
    public boolean dismiss() {
        if (viewModel.isDownloading()) {
            String title = "正在下载\n请在下载完成后再退出";
            MessageDialogFragment.newInstance(title, -1L)
                    .show(getChildFragmentManager(), "tip");
            return true;
        } else {
            return false;
        }
    }
}
