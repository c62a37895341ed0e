/*
 * Measures the soft keyboard with an invisible popup window that has zero width, full height and
 * is set to resize when the input method shows. On each global layout it compares the bottom of
 * the visible display frame with the largest bottom seen so far and treats the difference as the
 * keyboard height. It saves that height to prefs and pushes the height, the showing state and the
 * input mode into the session's InputModeViewModel. Measurements begin only once the popup is
 * shown.
 */
package app.ui.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.net.storage.PrefsStore;
import app.transfer.session.view.InputModeViewModel;
import app.transfer.session.view.SessionRefListener;

/**
 * 软键盘监听
 */
public class SoftInputPopupWindow extends PopupWindow {
    public final Activity activity;
    public final View contentView;
    public SoftInputListener listener;
    /**
     * Largest visible-frame bottom seen so far, taken as the bottom with no keyboard; it never
     * shrinks.
     */
    public int maxInputHeight = 0;

    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            contentView.getWindowVisibleDisplayFrame(rect);
            int visible = rect.bottom;
            if (visible > maxInputHeight) {
                maxInputHeight = visible;
            }
            // Example: a largest bottom of 2200 and a current bottom of 1400 give 800; once the
            // keyboard closes the bottom returns to 2200 and the height becomes 0.
            int inputHeight = maxInputHeight - visible;
            if (listener != null) {
                // Throws ClassCastException if the listener is not a SessionRefListener.
                InputModeViewModel model =
                        ((SessionRefListener) listener).session.viewModel;
                InputModeViewModel.InputMode mode = InputModeViewModel.InputMode.inputText;
                Integer savedHeight = model.softInputHeight.getValue();
                int lastHeight = savedHeight != null
                        ? savedHeight : 0;
                // The height is written to prefs and softInputHeight only when positive and changed, so
                // hiding the keyboard keeps the last known height.
                if (inputHeight > 0 && inputHeight != lastHeight) {
                    PrefsStore.Holder.INSTANCE.prefs.edit()
                            .putInt("soft-input-height", inputHeight).apply();
                    model.softInputHeight.setValue(inputHeight);
                }
                model.showing.setValue(inputHeight > 0);
                boolean isNone = inputHeight <= 0;
                if (isNone) {
                    // With the keyboard hidden, only an inputText mode is changed, to inputNone;
                    // any other mode returns early and is kept.
                    if (!InputModeViewModel.InputMode.inputText.equals(model.inputMode.getValue())) {
                        return;
                    }
                    mode = InputModeViewModel.InputMode.inputNone;
                }
                model.inputMode.setValue(mode);
            }
        }
    };

    /**
     * @param activity 当前activity
     */
    public SoftInputPopupWindow(Activity activity) {
        super(activity);

        this.activity = activity;
        contentView = new View(activity);
        setContentView(contentView);
        contentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);
        setBackgroundDrawable(new ColorDrawable(0));
        // 设置宽度为0
        setWidth(0);
        // Zero width with full height keeps the popup from covering content, while its height
        // still follows the resized window.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SOFT_INPUT_ADJUST_RESIZE
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    /**
     * 显示状态listener
     */
    public interface SoftInputListener {
    }
}
