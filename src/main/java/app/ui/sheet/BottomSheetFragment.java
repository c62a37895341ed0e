/*
 * Shows a bottom sheet whose container slides up from below while its root view darkens. One
 * float, progress, drives both: 0 means hidden and 1 means fully shown. During fragment
 * transitions the shared animator writes progress through BottomSheetAnimatorListener. While the
 * user drags, the touch listener writes the same field directly, so both paths agree on position.
 * When dismiss removes the fragment, the exit animation starts from wherever progress currently
 * stands.
 */
package app.ui.sheet;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ll.app.dfly.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BottomSheetFragment extends Fragment implements Dismissable {
    /**
     * Runs from 0 (hidden below) to 1 (fully shown). The animator listener and the drag handler
     * both write it, and onCreateAnimator reads it.
     */
    public float progress = 0F;
    /**
     * One animator is shared by entering and exiting. onCreateAnimator retargets it each time.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F).setDuration(300);
    // Dragging moves the sheet; a short tap or a drag that leaves it not fully shown dismisses it.
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Holds the touch point at ACTION_DOWN, and drag distance is measured from it.
        public final PointF startPoint = new PointF();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                startPoint.set(event.getX(), event.getY());
            } else if (action == MotionEvent.ACTION_MOVE) {
                float dy = event.getY() - startPoint.y;
                // A downward drag lowers progress in proportion to containerHeight, clamped to
                // 0..1. With a height of 600, a 150 px drag down gives 1 - 0.25 = 0.75, and any
                // upward drag clamps to 1.
                progress = Math.max(0, Math.min(1F, 1 - (dy / containerHeight)));
                container.setTranslationY((1 - progress) * containerHeight);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Gesture length in ms, from press to release.
                long duration = event.getEventTime() - event.getDownTime();
                if (duration < 300) {
                    v.performClick();
                }
                // Any release under 300 ms dismisses the sheet, and so does a slower release with
                // progress below 1. A slow 10 px drag downward therefore still closes it.
                if (duration < 300 || progress < 1F) {
                    dismiss();
                }
            }
            // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this
            // listener.
            return true;
        }
    };
    public final ValueAnimator.AnimatorUpdateListener animatorListener = new BottomSheetAnimatorListener(this);
    /**
     * Pixel slide distance shared by dragging and animation, read in onCreate.
     */
    public int containerHeight;
    /**
     * The inflated root layout, which the animator listener tints. It stays null until
     * onCreateView has run.
     */
    public View contentView;
    public FrameLayout container;

    /**
     * Used when the fragment is restored; the saved arguments come back with it.
     */
    public BottomSheetFragment() {
    }

    public BottomSheetFragment(int contentViewId) {
        Bundle args = new Bundle();
        // onCreateView inflates this id only when it is positive. A missing key reads as -1, which adds
        // nothing.
        args.putInt("content_view_id", contentViewId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        containerHeight = getResources().getDimensionPixelSize(R.dimen.snow_bottom_sheet_container_height);
        // Without this listener the animator would change nothing on screen, because the listener
        // is what moves the container.
        animator.addUpdateListener(animatorListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.snow_bottom_dialog_fragment, container, false);
        view.setOnTouchListener(touchListener);
        this.container = view.findViewById(R.id.snow_dialog_container);
        Bundle args = getArguments();
        if (args != null) {
            int resId = args.getInt("content_view_id", -1);
            if (resId > 0) {
                // The layout is inflated without a parent and then added to the container with
                // full width, its own height and bottom gravity.
                View contentView = inflater.inflate(resId, null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                this.container.addView(contentView, params);
            }
        }
        // Holds the root layout rather than the added content, so the tint covers the whole sheet
        // view.
        this.contentView = view;
        return view;
    }

    // Enter and exit animations continue from the current slide position.
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if (enter) {
            // Entering runs from the current progress up to 1, and the duration scales with the
            // distance left: from 0 it takes 300 ms, from 0.6 it takes 120 ms.
            animator.setFloatValues(progress, 1F);
            animator.setDuration((long) ((1 - progress) * 300));
        } else {
            // Exiting runs down to 0. From 0.75 after a drag it takes 225 ms, and from 0 it takes
            // 0 ms.
            animator.setFloatValues(progress, 0F);
            animator.setDuration((long) ((progress - 0F) * 300));
        }
        return animator;
    }

    @Override
    public boolean dismiss() {
        // Removes this fragment through its parent manager. The commit is asynchronous, and the
        // removal is what brings in the exit animator. The method returns true unconditionally.
        final FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(this);
        transaction.commit();
        return true;
    }
}
