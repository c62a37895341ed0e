/*
 * Reacts to a new export URI by showing the save result panel with the stored file name. It also
 * wires the panel's open and share buttons to that URI.
 */
package sms.list.vm;

import android.net.Uri;
import android.view.View;

import com.quavetia.app.transfer.page.sms.select.ActivitySmsSelector;
import androidx.lifecycle.Observer;

public final class SaveResultObserver implements Observer {

    public final ActivitySmsSelector selector;

    public SaveResultObserver(ActivitySmsSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onChanged(Object o) {
        ActivitySmsSelector selector = this.selector;
        Uri result = (Uri) o;
        // A null value leaves the panel unchanged.
        if (result != null) {
            String text = selector.viewModel.exportFileName;
            // A missing file name is shown as empty text.
            selector.vSaveName.setText(text != null ? text : "");
            selector.vSaveResultLayout.setVisibility(View.VISIBLE);
            selector.vBtnOpen.setOnClickListener(new OpenFileClickListener(selector, result));
            selector.vShareToWx.setOnClickListener(new ShareToWxListener(selector, result));
        }
    }
}
