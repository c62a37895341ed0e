/*
 * Opens the exported CSV at the given URI in an app that handles viewing text/csv.
 */
package sms.list.vm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quavetia.app.transfer.page.sms.select.ActivitySmsSelector;

public final class OpenFileClickListener implements View.OnClickListener {

    public final ActivitySmsSelector selector;
    public final Uri uri;

    public OpenFileClickListener(ActivitySmsSelector selector, Uri uri) {
        this.selector = selector;
        this.uri = uri;
    }

    @Override
    public final void onClick(View v) {
        Activity selector= this.selector;
        Uri uri = this.uri;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The read grant lets the receiving app open this content URI without holding its own
        // permission for it.
        intent.setDataAndType(uri, "text/csv");
        selector.startActivity(intent);
    }
}
