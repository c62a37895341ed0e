/*
 * Reports a tap on the dialog's confirm button to the fragment's clickListener as BUTTON_POSITIVE,
 * together with that fragment's getDialog().
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {
    public final YesNoDialogFragment dialog;

    @Override
    public final void onClick(View view) {
        YesNoDialogFragment dialogFragment = dialog;
        // The listener is fetched per click rather than at construction, so a later-assigned
        // listener is used; with none set the tap does nothing.
        DialogInterface.OnClickListener clickListener = dialogFragment.clickListener;
        if (clickListener != null) {
            clickListener.onClick(dialogFragment.getDialog(), DialogInterface.BUTTON_POSITIVE);
        }

    }

    public PositiveClickListener(YesNoDialogFragment dialog) {
        this.dialog = dialog;
    }
}
