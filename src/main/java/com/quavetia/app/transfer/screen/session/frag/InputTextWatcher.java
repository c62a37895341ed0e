/*
 * Keeps the session input bar's action button in step with the typed text. After each edit it
 * reads the fragment's current root view and the text length, then shows either vSendText or the
 * object-input switch and hides the other.
 */
package com.quavetia.app.transfer.screen.session.frag;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.session.frag.FragSession;

/**
 * Swaps the input bar's button with the text: the send button while there is text to send, the
 * object-input switch while the field is empty.
 */
public final class InputTextWatcher implements TextWatcher {
    public final FragSession fragment;

    public InputTextWatcher(FragSession fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the final text decides which button shows, so the before and during callbacks stay
     * empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        FragSession fragment = this.fragment;
        View root = fragment.getView();
        // No view yet (or any more): nothing to swap.
        if (root == null) return;
        // A null Editable counts as empty. For example, deleting the last character leaves length
        // 0, which hides send and shows the switch.
        boolean hasText = s != null && s.length() > 0;
        fragment.vSendText.setVisibility(hasText ? View.VISIBLE : View.GONE);
        // The switch is looked up in the root on every edit and may be missing from the layout;
        // then only the send button changes.
        View inputSwitch = root.findViewById(R.id.input_object_switch);
        if (inputSwitch != null) {
            inputSwitch.setVisibility(hasText ? View.GONE : View.VISIBLE);
        }
    }
}
