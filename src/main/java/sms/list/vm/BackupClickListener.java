/*
 * Starts a CSV export of the selected messages. With at least one message selected, it asks the
 * system document picker to create a CSV file whose name includes the current date, and keeps that
 * name in the view model. With none selected, it only shows a short tip dialog. The chosen
 * location comes back to the selector as an activity result with request code 1000.
 */
package sms.list.vm;

import android.content.Intent;
import android.view.View;

import app.ui.sheet.MessageDialogFragment;

import com.quavetia.app.transfer.page.sms.select.ActivitySmsSelector;

import java.util.Date;
import java.util.Locale;

public final class BackupClickListener implements View.OnClickListener {

    public final ActivitySmsSelector selector;

    public BackupClickListener(ActivitySmsSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(View v) {
        ActivitySmsSelector selector = this.selector;
        int selected = selector.viewModel.countSelected(null);
        // A count of zero or below means nothing is selected, so no document is requested.
        if (selected <= 0) {
            MessageDialogFragment.newInstance("您还未选择要保存的短信", 2000L)
                    .show(selector.getSupportFragmentManager(), "tip");
        } else {
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("text/csv");
            // The date part comes from the selector's dateFormat, so the file name's shape depends
            // on that formatter.
            final String fileName = String.format(Locale.getDefault(),
                    "短信备份_%s.csv", selector.dateFormat.format(new Date()));
            intent.putExtra(Intent.EXTRA_TITLE, fileName);
            selector.startActivityForResult(intent, 1000);
            // exportFileName holds the proposed file name, later shown as the save name
            // and share title.
            selector.viewModel.exportFileName = fileName;
        }
    }
}
