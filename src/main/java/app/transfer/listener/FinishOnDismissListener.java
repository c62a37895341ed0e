package app.transfer.listener;

import android.content.DialogInterface;

import com.quavetia.app.transfer.MainActivity;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity.ExitHandler owner;

    public FinishOnDismissListener(MainActivity.ExitHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Any dismissal of the dialog finishes the owning activity.
        this.owner.outer.finish();
    }
}
