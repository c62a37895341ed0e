/*
 * Makes the dialog cancelable once the observed flag turns true; false or null leaves it
 * unchanged.
 */
package app.contact.importer;

import androidx.lifecycle.Observer;

public class DialogShowObserver implements Observer<Boolean> {
    public final SimpleMessageDialog dialog;

    public DialogShowObserver(SimpleMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(Boolean show) {
        if (show != null && show) {
            dialog.setCancelable(true);
        }
    }
}
