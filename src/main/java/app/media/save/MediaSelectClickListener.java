/*
 * Click handler for the selection control of an unsaved grid cell. It ignores cells without media
 * or with a save path. While a download runs, it shows a short toast instead of acting. When the
 * item is in selectedItems, it toggles the item's membership in pendingItems, then refreshes that
 * cell and the fragment's button state. Items not in selectedItems are left unchanged.
 */
package app.media.save;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quavetia.app.transfer.bo.image.ImageData;
import com.quavetia.app.transfer.page.media.save.MediaGridFragment;
import com.quavetia.app.transfer.page.media.save.MediaGridViewHolder;

import java.util.Objects;
import java.util.Set;

public final class MediaSelectClickListener implements View.OnClickListener {
    public final MediaGridViewHolder holder;
    public final MediaGridViewHolder.OnItemClickListener listener;

    public MediaSelectClickListener(MediaGridViewHolder holder, MediaGridViewHolder.OnItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        ImageData data = holder.media;
        {
            // Saved items have a save path, so they cannot be toggled.
            if (data != null && TextUtils.isEmpty(data.getSavePath())) {
                int pos = holder.getAdapterPosition();

                // The listener must be a MediaGridFragmentHolder, or this cast throws
                // ClassCastException.
                MediaGridFragment gridFragment = ((MediaGridFragmentHolder) listener).fragment;
                if (gridFragment.viewModel.isDownloading()) {
                    Toast.makeText(gridFragment.requireContext(), "下载中", Toast.LENGTH_SHORT).show();
                    return;
                }

                MediaSaveViewModel saveViewModel = gridFragment.viewModel;

                // 选择
                Object selectedValue = saveViewModel.selectedItems.getValue();
                // Relies on the empty set that the view model seeds, so this only throws if null
                // was posted later.
                Objects.requireNonNull(selectedValue);
                Set<ImageData> selected = (Set<ImageData>) selectedValue;
                boolean isSelected = false;
                // 是否为选择动作
                if (selected.contains(data)) {
                    isSelected = true;
                    Object pendingValue = saveViewModel.pendingItems.getValue();
                    Objects.requireNonNull(pendingValue);
                    Set<ImageData> pending = (Set<ImageData>) pendingValue;
                    // remove returns false when the item is absent, so one call either removes it
                    // or adds it. Example: with pending holding a, a click on a empties it, and
                    // another click puts a back.
                    if (!pending.remove(data)) {
                        pending.add(data);
                    }
                }

                // The sets are changed in place and not reposted, so this adapter refresh and the
                // button update are what change the screen.
                if (isSelected) {
                    gridFragment.adapter.notifyItemChanged(pos);
                    gridFragment.updateButtonState();
                }
            }
        }
    }
}
