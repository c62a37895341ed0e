package app.transfer.uc.order;

import app.ui.sheet.IconMessageDialogFragment;
import com.quavetia.app.transfer.page.uc.SuggestionActivity;

public final class SubmitSuccessHandler implements g.a.r.b {
    public final SuggestionActivity activity;

    public SubmitSuccessHandler(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // Shows the success dialog tagged tip; the result value is never read.
        IconMessageDialogFragment.newInstance("提交成功", 2000L).P0(activity.D(), "tip");
    }
}
