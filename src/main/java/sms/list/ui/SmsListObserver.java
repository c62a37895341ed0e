package sms.list.ui;

import androidx.lifecycle.Observer;

/**
 * Reloads the fragment's adapter with its own box's list each time categorizedSms changes, then
 * refreshes the count label. The emitted map is ignored and read back through getSmsByCategory.
 */
public final class SmsListObserver implements Observer {
    public final SmsListFragment fragment;

    public SmsListObserver(final SmsListFragment presenter) {
        this.fragment = presenter;
    }

    @Override
    public final void onChanged(Object o) {
        fragment.adapter.setItems(fragment.viewModel.getSmsByCategory(fragment.category));
        fragment.refreshCount();
    }
}
