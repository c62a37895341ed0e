/*
 * Shows the gallery's images in a three-column grid. onCreate takes the GalleryViewModel that
 * ActivityImageGallery created, and onViewCreated binds views with ButterKnife. It then sizes the
 * status-bar spacer, computes a square item width, wires the adapter and its click listener, and
 * observes imageList.
 */
package com.quavetia.app.transfer.page.media.gallary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.app.dfly.R;

import app.net.storage.AppConfig;
import shared.common.app.transfer.page.gallery.image.BackClickListener;
import shared.common.app.transfer.page.gallery.image.GalleryViewModel;
import shared.common.app.transfer.page.gallery.image.GridImageObserver;
import shared.common.app.transfer.page.gallery.image.GridItemClickListener;
import app.media.grid.ImageGridAdapter;
import app.base.widget.recycler.GridItemDecoration;

public class FragmentImageGrid extends Fragment {

    public GalleryViewModel viewModel;

    @BindView(R.id.image_grid)
    public RecyclerView vRecyclerView;

    @BindView(R.id.system_bar_padding)
    public FrameLayout vSystemPadding;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public ImageGridAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_grid, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // The spacer's height is set to the stored status bar height, in pixels.
        vSystemPadding.getLayoutParams().height = AppConfig.statusBarHeight;
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int spanCount = 3;
        int spacing = getResources().getDimensionPixelSize(R.dimen.media_grid_spacing);
        // spanCount + 1 gaps are reserved. With a width of 1080 and spacing of 12, that is (1080 -
        // 48) / 3 = 344; integer division drops any remainder.
        int itemWidth = (screenWidth - spacing * (spanCount + 1)) / spanCount;

        adapter = new ImageGridAdapter(view.getContext(), itemWidth);
        // The listener is given this fragment and is set before the adapter is attached to the
        // list.
        adapter.listener = new GridItemClickListener(this);
        vRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), spanCount));
        vRecyclerView.setHasFixedSize(true);
        vRecyclerView.addItemDecoration(new GridItemDecoration(spanCount, spacing, false));
        vRecyclerView.setAdapter(adapter);

        // This observer is tied to the fragment's lifecycle, not the view's.
        viewModel.imageList.observe(this, new GridImageObserver(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No factory is passed; this finds the instance the activity created with its message-id
        // factory before it committed this fragment.
        viewModel = new ViewModelProvider(requireActivity()).get(GalleryViewModel.class);
    }
}
