/*
 * Success consumer for submitting a suggestion. It ignores the result and shows an
 * IconMessageDialogFragment with a submit-succeeded text and 2000L, tagged "tip", so success and
 * failure use different fragment tags.
 */
package app.transfer.uc.order;

import app.ui.sheet.IconMessageDialogFragment;
import com.quavetia.app.transfer.page.uc.SuggestionActivity;
import io.reactivex.functions.Consumer;

public final class SubmitSuccessHandler implements Consumer {
    public final SuggestionActivity activity;

    public SubmitSuccessHandler(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        IconMessageDialogFragment.newInstance("提交成功", 2000L).show(activity.getSupportFragmentManager(), "tip");
    }
}
