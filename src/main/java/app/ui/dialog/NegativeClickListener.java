/*
 * Forwards a tap on the dialog's cancel button to the fragment's clickListener as BUTTON_NEGATIVE,
 * along with the fragment's current Dialog.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class NegativeClickListener implements View.OnClickListener {
    public NegativeClickListener(YesNoDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        YesNoDialogFragment dialogFragment = dialog;
        // The listener is read at click time, so one set after binding still gets the tap; when it
        // is null the tap is ignored.
        DialogInterface.OnClickListener clickListener = dialogFragment.clickListener;
        if (clickListener != null) {
            clickListener.onClick(dialogFragment.getDialog(), DialogInterface.BUTTON_NEGATIVE);
        }

    }

    public final YesNoDialogFragment dialog;
}
