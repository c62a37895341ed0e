/*
 * Handles a tap on an SMS row by toggling that message's id in the view model's global selection
 * and in the set for the fragment's current category. It then posts a status message and redraws
 * the row. It reaches the fragment by casting the holder's listener to ItemListener, so the
 * listener must be of that type.
 */
package sms.list.vm;

import android.view.View;

import com.quavetia.app.transfer.bo.sms.SmsData;

import sms.box.SmsBoxType;
import sms.list.ui.SmsListFragment;
import sms.list.ui.SmsListFragment.ItemListener;

import java.util.HashSet;
import java.util.Objects;

public final class ItemClickListener implements View.OnClickListener {

    public final SmsViewHolder holder;
    public final SmsViewHolder.SmsHolderListener listener;

    public ItemClickListener(SmsViewHolder holder, SmsViewHolder.SmsHolderListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        SmsViewHolder holder = this.holder;
        SmsViewHolder.SmsHolderListener listener = this.listener;
        SmsData sms = holder.sms;
        // A row with no bound message ignores the tap.
        if (sms != null) {
            int position = holder.getAdapterPosition();
            SmsListFragment fragment = ((ItemListener) listener).fragment;
            SmsListViewModel viewModel = fragment.viewModel;
            SmsBoxType category = fragment.category;
            int id = sms.getId();
            boolean selected = viewModel.selectedIds.contains(sms.getId());
            // Throws NullPointerException if no set is registered for this category, so each
            // category shown needs its set created first.
            HashSet set = (HashSet) Objects.requireNonNull(viewModel.selectedIdsByCategory.get(category));
            // Toggle the id in both the global and the per-category selection
            if (selected) {
                viewModel.selectedIds.remove(id);
                set.remove(id);
            } else {
                viewModel.selectedIds.add(id);
                set.add(id);
            }
            // Posting "toggleSelected" lets observers of statusMessage refresh. notifyItemChanged
            // rebinds the row so its check button shows the new state.
            viewModel.statusMessage.postValue("toggleSelected");
            fragment.adapter.notifyItemChanged(position);
        }
    }
}
