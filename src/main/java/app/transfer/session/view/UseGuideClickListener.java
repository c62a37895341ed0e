/*
 * Opens the usage guide screen from the context of the view given at construction, not the view
 * that was clicked.
 */
package app.transfer.session.view;

import android.view.View;

import com.quavetia.app.transfer.page.uc.UseGuideActivity;

public final class UseGuideClickListener implements View.OnClickListener {
    public final View view;

    @Override
    public final void onClick(View clicked) {
        UseGuideActivity.start(this.view.getContext());
    }

    public UseGuideClickListener(View view) {
        this.view = view;
    }
}
