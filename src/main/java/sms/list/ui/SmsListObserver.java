package sms.list.ui;

import d.n.q;

/**
 * On each new category map, reloads this fragment's category into the adapter and recounts.
 */
public final class SmsListObserver implements q {
    public final SmsListFragment fragment;

    public SmsListObserver(final SmsListFragment presenter) {
        this.fragment = presenter;
    }

    @Override
    public final void a(Object o) {
        fragment.adapter.setItems(fragment.viewModel.getSmsByCategory(fragment.category));
        fragment.refreshCount();
    }
}
