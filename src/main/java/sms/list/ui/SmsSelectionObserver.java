package sms.list.ui;

import androidx.lifecycle.Observer;

/**
 * Treats every statusMessage value as a signal to recount and redraw the fragment's list, and
 * never reads the message text. This includes the initial null delivered when observing starts.
 */
public final class SmsSelectionObserver implements Observer {

    public final SmsListFragment fragment;

    public SmsSelectionObserver(final SmsListFragment presenter) {

        this.fragment = presenter;

    }



    @Override

    public final void onChanged(final Object message) {

        fragment.refreshCount();

    }
}
