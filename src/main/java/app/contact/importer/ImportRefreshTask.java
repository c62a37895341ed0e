/*
 * Decides, once the permission tip closes, whether the import screen goes on or closes, by
 * checking both contact permissions against the fragment's activity.
 */
package app.contact.importer;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Runs after the permission tip is dismissed: imports when both contact permissions are granted
 * by now (e.g. in the system settings), else leaves the screen, which cannot sort the received
 * contacts without reading the local ones.
 */
public final class ImportRefreshTask implements Runnable {
    public final ContactImportFragment importFragment;

    public ImportRefreshTask(ContactImportFragment importFragment) {
        this.importFragment = importFragment;
    }

    @Override
    public void run() {
        FragmentActivity activity = importFragment.getActivity();
        // The fragment may be detached, or its activity closing, by the time this runs; then
        // nothing is done, and no import starts on a screen that is going away.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // The import runs in the fragment's view model with the activity's ContentResolver.
            importFragment.importViewModel.importContacts(activity.getContentResolver());
        } else {
            activity.finish();
        }
    }
}
