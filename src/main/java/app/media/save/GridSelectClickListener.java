package app.media.save;

import android.view.View;

import com.quavetia.app.transfer.page.media.save.MediaGridViewHolder;

/**
 * Click handler for a grid cell. For a cell bound to media, it stores the cell's adapter position
 * in selectedPosition and sets busy to true on the fragment's view model.
 */
public final class GridSelectClickListener implements View.OnClickListener {
    public final MediaGridViewHolder holder;
    public final MediaGridViewHolder.OnItemClickListener listener;

    public GridSelectClickListener(MediaGridViewHolder holder, MediaGridViewHolder.OnItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        if (holder.media != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the cell is being
            // removed, and that value is stored as it is.
            int pos = holder.getAdapterPosition();
            // The listener must be a MediaGridFragmentHolder, or this cast throws ClassCastException.
            MediaSaveViewModel model = ((MediaGridFragmentHolder) listener).fragment.viewModel;
            // setValue is used because click callbacks run on the main thread, so observers see
            // the change at once.
            model.selectedPosition.setValue(pos);
            model.busy.setValue(Boolean.TRUE);
        }
    }
}
