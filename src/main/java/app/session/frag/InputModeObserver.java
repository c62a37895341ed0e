/*
 * Applies the session's input mode to the layout by moving the guideline above the input area and
 * by hiding the soft keyboard where needed. inputNone hides the keyboard and collapses the
 * guideline to zero. inputObject also hides the keyboard but still reserves a gap as tall as the
 * soft input. inputText keeps that gap and leaves the keyboard alone. Both non-empty modes scroll
 * the message list.
 */
package app.session.frag;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavetia.app.transfer.page.session.frag.FragSession;

import androidx.lifecycle.Observer;

import app.transfer.session.view.InputModeViewModel.InputMode;

public class InputModeObserver implements Observer {

    public final FragSession session;

    public InputModeObserver(FragSession session) {
        this.session = session;
    }

    @Override
    public void onChanged(Object o) {
        InputMode inputMode = (InputMode) o;
        // The constant is the receiver of equals, so a null mode matches no branch and changes
        // nothing.
        if (InputMode.inputNone.equals(inputMode)) {
            session.inputMethodManager.hideSoftInputFromWindow(session.vTextInput.getWindowToken(), 0);
            session.vInputMethodLine.setGuidelineEnd(0);
        } else if (InputMode.inputObject.equals(inputMode)) {
            session.inputMethodManager.hideSoftInputFromWindow(session.vTextInput.getWindowToken(), 0);
            session.vInputMethodLine.setGuidelineEnd(FragSession.getSoftInputHeight(session));
            session.scrollMessageList(true);
        } else if (InputMode.inputText.equals(inputMode)) {
            session.scrollMessageList(true);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) session.vInputMethodLine.getLayoutParams();
            int softInputHeight = FragSession.getSoftInputHeight(session);
            // The guideline is only updated when its end offset differs, which skips a
            // layout-params update when the gap already has the right height.
            if (params.guideEnd != softInputHeight) session.vInputMethodLine.setGuidelineEnd(softInputHeight);
        }
    }
}
