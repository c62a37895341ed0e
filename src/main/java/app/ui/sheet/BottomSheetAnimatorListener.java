/*
 * Applies each frame of a BottomSheetFragment's animator to the sheet. It stores the animated
 * value as the sheet's progress, slides the container by that amount and darkens the root view in
 * step with it.
 */
package app.ui.sheet;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import java.util.Objects;

public final class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetFragment sheet;

    public BottomSheetAnimatorListener(BottomSheetFragment sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        BottomSheetFragment sheet = this.sheet;
        Objects.requireNonNull(sheet);
        sheet.progress = (Float) animation.getAnimatedValue();
        // At progress 0 the container is pushed down by its full height, and at 1 it rests in
        // place.
        sheet.container.setTranslationY((1 - sheet.progress) * sheet.containerHeight);
        View contentView = sheet.contentView;
        if (contentView != null) {
            // Alpha runs from 0 to 66 out of 255, so progress 0.5 gives 33.
            contentView.setBackgroundColor(Color.argb((int) (66 * sheet.progress), 0, 0, 0));
        }
    }
}
