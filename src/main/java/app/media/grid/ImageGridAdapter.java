/*
 * Feeds a RecyclerView grid of ImageData thumbnails, where each cell inflates one ImageGridItem
 * view. On each bind the view gets a fresh GridItemInfo built from the shared loader, the theme
 * placeholder and a size derived from the unit size. GIF entries load through loadGif and show the
 * GIF badge, and other entries load through loadImage. Video entries also show their duration. The
 * items list is read by position on every bind, so code that changes it must notify the adapter
 * itself.
 */
package app.media.grid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavetia.app.matisse.engine.impl.ImageLoader;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.image.ImageData;
import com.quavetia.app.transfer.page.media.gallary.widget.ImageGridItem;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ImageGridItem.OnMediaGridClickListener {

    /**
     * One loader instance, handed to every bound cell through its GridItemInfo.
     */
    public final ImageLoader imageLoader = new ImageLoader();
    public final List<ImageData> items = new ArrayList<>();
    /**
     * Read once in the constructor from the theme's item_placeholder attribute. It is null when
     * the theme does not define that attribute.
     */
    public final Drawable placeholder;
    /**
     * Cell edge given by the caller. Thumbnails are requested at 85 percent of it.
     */
    public final int thumbSize;
    public ItemClickListener listener;

    public static class ImageGridViewHolder extends RecyclerView.ViewHolder {
        public ImageGridItem gridItem;

        public ImageGridViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast requires the root of the inflated layout to be an ImageGridItem, otherwise
            // a ClassCastException is thrown here.
            gridItem = (ImageGridItem) itemView;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ImageGridAdapter(Context ctx, int unitSize) {
        thumbSize = unitSize;
        TypedArray a = ctx.getTheme().obtainStyledAttributes(new int[]{R.attr.item_placeholder});
        placeholder = a.getDrawable(0);
        // recycle returns the TypedArray to its pool, so it must come after getDrawable has read
        // from it.
        a.recycle();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_grid_widget, parent, false);
        return new ImageGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageGridViewHolder gridViewHolder = (ImageGridViewHolder) holder;
        ImageData data = items.get(position);

        ImageGridItem gridItem = gridViewHolder.gridItem;
        // Example: a thumbSize of 200 requests (int) (200 * 0.85F) = 170. A new info object
        // replaces the old one on every bind, so a recycled view never keeps a previous position.
        gridItem.info = new ImageGridItem.GridItemInfo((int) (thumbSize * 0.85F), placeholder, position, imageLoader);
        gridItem.media = data;
        gridItem.vGif.setVisibility(data.isGif() ? View.VISIBLE : View.GONE);
        if (gridItem.media.isGif()) {
            gridItem.info.loader.loadGif(
                    gridItem.getContext(),
                    gridItem.info.size,
                    gridItem.info.icon,
                    gridItem.vThumbnail,
                    gridItem.media.getContentUri()
            );
        } else {
            gridItem.info.loader.loadImage(
                    gridItem.getContext(),
                    gridItem.info.size,
                    gridItem.info.icon,
                    gridItem.vThumbnail,
                    gridItem.media.getContentUri()
            );
        }

        if (gridItem.media.isVideo()) {
            gridItem.durationView.setVisibility(View.VISIBLE);
            // The duration is in milliseconds and formatElapsedTime takes seconds. For example,
            // 125000 becomes 125 and is shown as 02:05.
            gridItem.durationView.setText(DateUtils.formatElapsedTime(gridItem.media.getDuration() / 1000));
        } else {
            gridItem.durationView.setVisibility(View.GONE);
        }

        // Set again on every bind because the view may have been recycled.
        gridViewHolder.gridItem.setOnMediaGridClickListener(this);
    }

    public interface ItemClickListener {
    }
}
