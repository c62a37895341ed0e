/*
 * When a dialog is dismissed, dismisses the OrderPayFragment held by the given holder, so that
 * fragment closes along with the dialog.
 */
package app.unlock.order;

import android.content.DialogInterface;

public final class DismissHolderListener implements DialogInterface.OnDismissListener {

    public final OrderPayFragment.Holder holder;

    public DismissHolderListener(OrderPayFragment.Holder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDismiss(DialogInterface v) {
        holder.fragment.dismiss();
    }
}
