/*
 * Sets the action bar title for the received-contacts page after its fragment transaction commits.
 * count fills the title's %d with Locale.CHINA formatting, so a count of 12 shows 12. It also
 * gives the bar an elevation of 1.
 */
package app.transfer.contact.importer;

import java.util.Locale;
import androidx.appcompat.app.ActionBar;

public final class ReceivedContactsRunnable implements Runnable {
    public final ContactImportObserver owner;
    public final int count;

    public ReceivedContactsRunnable(ContactImportObserver owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public void run() {
        // When getSupportActionBar() returns null the title is not changed.
        final ActionBar actionBar = owner.activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(String.format(Locale.CHINA, "收到联系人(%d条)", count));
            actionBar.setElevation(1f);
        }
    }
}
