package sms.list.ui;

import d.n.q;

/**
 * Refreshes the selection counter on every status post. The posted text is ignored.
 */
public final class SmsSelectionObserver implements q {

    public final SmsListFragment fragment;

    public SmsSelectionObserver(final SmsListFragment presenter) {

        this.fragment = presenter;

    }



    @Override

    public final void a(final Object message) {

        fragment.refreshCount();

    }
}
