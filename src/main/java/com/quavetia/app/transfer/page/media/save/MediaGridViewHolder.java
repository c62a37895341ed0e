/*
 * Binds one ImageData to a cell of the save grid, in one of two modes. An item with a save path
 * shows the saved image loaded from that URI, plus a duration overlay for videos. An item without
 * one shows a type icon, size, name, video length and a check state read from the fragment view
 * model's pendingItems. Taps on the whole cell and taps on the check area go to two listener
 * classes that receive this holder and the listener. MediaGridAdapter creates holders that share
 * one ImageLoader.
 */
package com.quavetia.app.transfer.page.media.save;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.app.dfly.R;
import com.quavetia.app.matisse.internal.ui.widget.CheckView2;
import com.quavetia.app.transfer.bo.image.ImageData;

import app.util.FileSizeFormatter;
import com.quavetia.app.matisse.engine.impl.ImageLoader;
import app.media.save.GridSelectClickListener;
import app.media.save.MediaGridFragmentHolder;
import app.media.save.MediaSaveViewModel;
import app.media.save.MediaSelectClickListener;
import app.ui.dialog.list.BaseViewHolder;

import java.util.Set;

public class MediaGridViewHolder extends BaseViewHolder {

    @BindView(R.id.save_image_info_layout)
    public RelativeLayout vInfoLayout;
    @BindView(R.id.saved_image)
    public AppCompatImageView vSavedImage;
    @BindView(R.id.show_video_duration)
    public TextView vVideoDuration;
    @BindView(R.id.media_type)
    public AppCompatImageView vMediaType;
    @BindView(R.id.media_size)
    public TextView vMediaSize;
    @BindView(R.id.video_duration)
    public TextView vVideoLength;
    @BindView(R.id.media_name)
    public TextView vMediaName;

    @BindView(R.id.media_select)
    public CheckView2 vCheckView;
    @BindView(R.id.check_layout)
    public FrameLayout vCheckLayout;

    /**
     * Must also be a MediaGridFragmentHolder, because bind casts it to reach the fragment's view
     * model.
     */
    public final OnItemClickListener listener;
    public final ImageLoader imageLoader;

    /**
     * The item last bound; the click listeners read it through this holder.
     */
    public ImageData media;

    public MediaGridViewHolder(View itemView, OnItemClickListener listener, ImageLoader loader) {
        super(itemView);
        this.imageLoader = loader;
        this.listener = listener;
        // Binding must precede the listeners below, since vCheckLayout is only set by it.
        ButterKnife.bind(this, itemView);
        // OnClick
        itemView.setOnClickListener(new GridSelectClickListener(this, listener));
        vCheckLayout.setOnClickListener(new MediaSelectClickListener(this, listener));
    }

    @Override
    public void bind(Object item) {
        media = (ImageData) item;
        // A non-empty save path marks the item as already saved, so the saved image replaces the
        // info panel.
        if (!TextUtils.isEmpty(media.getSavePath())) {
            vSavedImage.setVisibility(View.VISIBLE);
            vInfoLayout.setVisibility(View.GONE);
            vVideoDuration.setVisibility(media.isVideo() ? View.VISIBLE : View.GONE);
            // Duration is divided by 1000 with integer division before formatting, so 61500
            // becomes 61.
            vVideoDuration.setText(FileSizeFormatter.formatDuration(media.getDuration() / 1000L));
            // Uses the cell's current laid-out size, which is 0 before the first layout pass.
            imageLoader.loadImage(itemView.getContext(), itemView.getWidth(), itemView.getHeight(),
                    vSavedImage, Uri.parse(media.getSavePath()));
        } else {
            vSavedImage.setVisibility(View.GONE);
            // The overlay is hidden here because the info panel shows the length itself.
            vVideoDuration.setVisibility(View.GONE);
            // 属性信息设置
            vInfoLayout.setVisibility(View.VISIBLE);

            if (media.isVideo()) {
                vMediaType.setImageResource(R.drawable.ic_outline_videocam_24);
                vVideoLength.setVisibility(View.VISIBLE);
                vVideoLength.setText(FileSizeFormatter.formatDuration(media.getDuration() / 1000L));
            } else {
                vMediaType.setImageResource(R.drawable.ic_outline_image_24);
                vVideoLength.setVisibility(View.GONE);
            }

            vMediaSize.setText(FileSizeFormatter.formatSize(media.getSize()));
            vMediaName.setText(media.getDisplayName());

            // 选中部分
            MediaSaveViewModel model = ((MediaGridFragmentHolder) listener).fragment.viewModel;
            Set<ImageData> pendingItems = model.pendingItems.getValue();

            // Membership uses ImageData equality, so an equal instance from another list still
            // shows as checked.
            boolean selected = pendingItems.contains(media);
            vCheckView.setChecked(selected);
        }
    }

    /**
     * Holder factory; subclasses supply the OnItemClickListener side, and each holder receives
     * this adapter as its listener.
     */
    public abstract static class MediaGridAdapter implements BaseViewHolder.ViewHolderFactory<ImageData>, OnItemClickListener {
        public final ImageLoader imageLoader;

        public MediaGridAdapter() {
            // One loader per adapter, shared by every holder it creates.
            imageLoader = new ImageLoader();
        }

        @Override
        public BaseViewHolder<ImageData> create(ViewGroup parent, int viewType) {
            // Not attached to parent, since RecyclerView attaches item views itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_save_grid,
                    parent, false);
            return new MediaGridViewHolder(itemView, this, imageLoader);
        }
    }

    public interface OnItemClickListener {

    }

}
