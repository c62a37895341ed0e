/*
 * Failure consumer for submitting a suggestion. It ignores the received value and shows a
 * MessageDialogFragment with a submit-failed text and the argument 2000L, tagged "error".
 */
package app.transfer.uc.order;

import app.ui.sheet.MessageDialogFragment;
import com.quavetia.app.transfer.page.uc.SuggestionActivity;
import io.reactivex.functions.Consumer;

public final class SubmitFailureHandler implements Consumer {
    public final SuggestionActivity activity;

    public SubmitFailureHandler(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        MessageDialogFragment.newInstance("提交失败", 2000L).show(activity.getSupportFragmentManager(), "error");
    }
}
