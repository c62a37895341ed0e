/*
 * Stand-in (stubs/) for the image picker com.quavetia.app.matisse (a customised picker, not served
 * anywhere): a small working picker over MediaStore images and videos with the members the app uses.
 */
package com.quavetia.app.matisse.internal.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ll.app.dfly.R;
import com.quavetia.app.matisse.engine.impl.ImageLoader;
import com.quavetia.app.matisse.internal.ui.widget.CheckView2;

import java.util.ArrayList;
import java.util.List;

import lib.common.core.media.model.entity.MediaItem;

/**
 * The picker's grid: a thumbnail per item, the length of videos, a GIF mark and the check state.
 * A tap on a cell goes to the listener.
 */
public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.CellHolder> {

    public interface OnMediaClickListener {
        void onMediaClick(MediaItem item, int position);
    }

    private final List<MediaItem> items = new ArrayList<>();
    private final List<MediaItem> selected;
    private final ImageLoader imageLoader;
    private final int thumbnailSize;
    private final OnMediaClickListener listener;
    private final Drawable placeholder = new ColorDrawable(Color.LTGRAY);

    public MediaGridAdapter(List<MediaItem> selected, ImageLoader imageLoader, int thumbnailSize, OnMediaClickListener listener) {
        this.selected = selected;
        this.imageLoader = imageLoader;
        this.thumbnailSize = thumbnailSize;
        this.listener = listener;
    }

    public void setItems(List<MediaItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.matisse_grid_item, parent, false);
        return new CellHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CellHolder holder, int position) {
        final MediaItem item = items.get(position);
        if (item.isGif()) {
            imageLoader.loadGif(holder.itemView.getContext(), thumbnailSize, placeholder, holder.thumbnail, item.getContentUri());
        } else {
            imageLoader.loadImage(holder.itemView.getContext(), thumbnailSize, placeholder, holder.thumbnail, item.getContentUri());
        }
        holder.gif.setVisibility(item.isGif() ? View.VISIBLE : View.GONE);
        holder.duration.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        holder.duration.setText(DateUtils.formatElapsedTime(item.duration / 1000L));
        holder.check.setChecked(selected.contains(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION) {
                    listener.onMediaClick(items.get(at), at);
                }
            }
        });
    }

    public static class CellHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView duration;
        final TextView gif;
        final CheckView2 check;

        CellHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.matisse_thumbnail);
            duration = itemView.findViewById(R.id.matisse_duration);
            gif = itemView.findViewById(R.id.matisse_gif);
            check = itemView.findViewById(R.id.matisse_check);
        }
    }
}
