/*
 * Writes the import progress into the dialog's tip text each time the index changes.
 */
package app.contact.importer;

import androidx.lifecycle.Observer;

import java.util.Locale;

public class ImportCountObserver implements Observer<Integer> {
    public final SimpleMessageDialog dialog;

    public ImportCountObserver(SimpleMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(Integer index) {
        Integer total = dialog.viewModel.total.getValue();
        String tip = String.format(Locale.CHINA, "%d/%d", index, total != null ? total : 0);
        String title = dialog.viewModel.title.getValue();
        // With index 3, total 10 and title "Contacts" the tip reads "3/10" and then "Contacts" on
        // a new line. A null total shows as 0, and a null index is formatted as "null".
        tip = title != null ? tip + "\n" + title : tip;
        dialog.tipText.setText(tip);
    }
}
