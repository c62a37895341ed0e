/*
 * Empties the fragment's phone field and moves focus back to it so the user can retype at once.
 */
package app.login.phone;

import android.view.View;

public class ClearInputClickListener implements View.OnClickListener {
    public final PhoneLoginFragment fragment;
    @Override
    public void onClick(View v) {
        // phoneInput is assigned in onViewCreated, so this listener only works once the view
        // exists.
        fragment.phoneInput.setText("");
        fragment.phoneInput.requestFocus();
    }

    public ClearInputClickListener(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }
}
