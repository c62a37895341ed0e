/*
 * Animator listener that sets the preview info bar's alpha to the animation's current fraction,
 * from 0 for transparent to 1 for opaque.
 */
package app.media.save;

import android.animation.ValueAnimator;

import com.quavetia.app.transfer.page.media.save.SaveMediaPreviewFragment;

public class PageInfoAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final SaveMediaPreviewFragment fragment;

    public PageInfoAlphaListener(SaveMediaPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        fragment.vPageInfo.setAlpha(animation.getAnimatedFraction());
    }
}
