/*
 * Square grid cell that shows a thumbnail, a duration label and a GIF marker, and turns a tap on
 * the thumbnail into a page change in the gallery view model. The owner must set info and the
 * click listener before taps arrive. On a tap, the listener is cast to the grid adapter. The
 * adapter's preview listener leads to the fragment's view model, which receives the tapped
 * position as its current page and makes the bar visible.
 */
package com.quavetia.app.transfer.page.media.gallary.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ll.app.dfly.R;
import com.quavetia.app.matisse.internal.ui.widget.SquareFrameLayout;
import com.quavetia.app.transfer.bo.image.ImageData;

import com.quavetia.app.matisse.engine.impl.ImageLoader;
import shared.common.app.transfer.page.gallery.image.GridItemClickListener;
import shared.common.app.transfer.page.gallery.image.GalleryViewModel;
import app.media.grid.ImageGridAdapter;

public class ImageGridItem extends SquareFrameLayout implements View.OnClickListener {

	public ImageView vThumbnail;
	public TextView durationView;
	public ImageView vGif;

	public ImageData media;
	/**
	 * Per-cell data; onClick reads its position, so it must be set before the thumbnail can be
	 * tapped.
	 */
	public GridItemInfo info;
	public OnMediaGridClickListener mListener;

	public ImageGridItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.item_image_grid, this, true);
		vThumbnail = findViewById(R.id.media_thumbnail);
		durationView = findViewById(R.id.video_duration);
		vGif = findViewById(R.id.gif);

		// Only the thumbnail is wired to onClick, which is what the v == vThumbnail check below
		// expects.
		vThumbnail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			if (v == vThumbnail) {
				int position = info.position;
				// the listener is expected to be the grid adapter
				ImageGridAdapter adapter = (ImageGridAdapter) mListener;
				Log.d("ImageViewAdapter", "click ---> position:" + position);
				ImageGridAdapter.ItemClickListener previewListener = adapter.listener;
				// With no preview listener the tap is only logged. Otherwise the preview listener
				// must be a GridItemClickListener.
				if (previewListener != null) {
					GalleryViewModel model = ((GridItemClickListener) previewListener).fragment.viewModel;
					// The page is set before the bar is shown; tapping the cell whose
					// info.position is 4 opens page 4.
					model.currentPage.setValue(position);
					model.barVisible.setValue(Boolean.TRUE);
				}
			}
		}
	}

	public ImageData getMedia() {
		return media;
	}

	public void setOnMediaGridClickListener(OnMediaGridClickListener listener) {
		mListener = listener;
	}

	public static class GridItemInfo {
		public int size;
		public Drawable icon;
		public int position;
		/**
		 * Loader is fixed at construction, while size, icon and position stay writable so a cell
		 * can be refilled.
		 */
		public final ImageLoader loader;

		public GridItemInfo(int size, Drawable icon, int position, ImageLoader imageLoader) {
			this.size = size;
			this.icon = icon;
			this.position = position;
			loader = imageLoader;
		}
	}

	/**
	 * Empty marker; any listener set here must also be an ImageGridAdapter, or the cast in onClick
	 * throws ClassCastException.
	 */
	public interface OnMediaGridClickListener {
	}

}
