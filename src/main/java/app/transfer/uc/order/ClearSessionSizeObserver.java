/*
 * Writes each size value it receives as formatted text into the clear_content_size label of the
 * vOpt1 row of the storage screen.
 */
package app.transfer.uc.order;

import android.widget.TextView;

import app.util.FileSizeFormatter;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.uc.ClearStorageActivity;

import androidx.lifecycle.Observer;

public final class ClearSessionSizeObserver implements Observer {
    public final ClearStorageActivity activity;

    public ClearSessionSizeObserver(final ClearStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        Long size = (Long) o;
        TextView textView = activity.vOpt1.findViewById(R.id.clear_content_size);
        textView.setText(FileSizeFormatter.formatSize(size));
    }
}
