/*
 * Animator update listener that sets the preview's vPageInfo alpha to the animator's animated
 * fraction on every frame. The bar's opacity therefore follows the animation's progress from 0 to
 * 1.
 */
package shared.common.app.transfer.page.gallery.image;

import android.animation.ValueAnimator;

import com.quavetia.app.transfer.page.media.gallary.FragmentImagePreview;

/**
 * Fades the preview's page-index bar along with the animator.
 */
public class InfoFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final FragmentImagePreview fragment;

    public InfoFadeListener(FragmentImagePreview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        fragment.vPageInfo.setAlpha(animation.getAnimatedFraction());
    }
}
