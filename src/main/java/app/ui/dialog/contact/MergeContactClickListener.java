/*
 * Flips the selected flag of the merge contact bound to a row, passes a MergeSelectionEvent with
 * the adapter position to the callback, and updates the check mark using GONE, as
 * MergeContactAdapter does when binding.
 */
package app.ui.dialog.contact;

import android.view.View;

import com.quavetia.app.transfer.bo.contact.Contact;
import androidx.core.util.Consumer;

public final class MergeContactClickListener implements View.OnClickListener {
    public final MergeContactAdapter.MergeContactViewHolder holder;
    public final Consumer callback;

    @Override
    public final void onClick(View view) {
        Selectable<Contact.MergeContact> item = holder.item;
        if (item != null) {
            boolean select = !item.selected;
            item.selected = select;
            // getAdapterPosition can be NO_POSITION (-1) while the adapter is updating; here the
            // value is only passed along.
            int position = holder.getAdapterPosition();
            MergeContactAdapter.MergeSelectionEvent event = new MergeContactAdapter.MergeSelectionEvent(position, select, null);
            callback.accept(event);
            holder.checkView.setVisibility(select ? View.VISIBLE : View.GONE);
        }

    }

    public MergeContactClickListener(MergeContactAdapter.MergeContactViewHolder holder, Consumer callback) {
        this.holder = holder;
        this.callback = callback;
    }
}
