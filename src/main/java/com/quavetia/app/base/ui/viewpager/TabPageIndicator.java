/*
 * Keeps a row of tab labels in step with a ViewPager. setViewPager registers the indicator as the
 * pager's page listener and builds one equal-width TextView per adapter page. A tap on a tab goes
 * through TabClickListener to setCurrentItem, and the pager then calls back onPageSelected, which
 * recolours every tab and scrolls the chosen one to the middle. notifyDataSetChanged must be
 * called again whenever the adapter's pages or titles change.
 */
package com.quavetia.app.base.ui.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page of a ViewPager, titled with the adapter's page titles. Tapping a tab
 * shows its page; the tab of the current page is highlighted.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    public final LinearLayout tabLayout;
    public ViewPager viewPager;
    /**
     * These colours are read on every onPageSelected, so a change shows at the next selection or
     * rebuild.
     */
    public int selectedColor = Color.RED;
    public int normalColor = Color.DKGRAY;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches tabLayout to the full width, so the weight-1 tabs share it
        // evenly.
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Follows the pager's page changes and builds the tabs from its adapter.
     */
    public void setViewPager(ViewPager pager) {
        // Drops the listener from an earlier pager, so that pager's page changes no longer move
        // the highlight.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        // The pager must not be null, since the listener is added to it before any check.
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs, e.g. after the page titles changed.
     */
    public void notifyDataSetChanged() {
        // Old tabs go first, so a pager without an adapter leaves the row empty.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null title shows as an empty tab rather than failing, and the tab stays tappable.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Each listener captures the pager and its index at build time, which is why a rebuild
            // is needed after the pages change.
            tab.setOnClickListener(new TabClickListener(viewPager, i));
            // Zero width with weight 1 gives every tab an equal share; for example, four tabs in
            // 1000 px get 250 px each.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // The current page is highlighted straight away, because onPageSelected is not called for
        // it.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            // The cast holds only because notifyDataSetChanged adds nothing but TextViews to
            // tabLayout.
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? selectedColor : normalColor);
        }
        // This guards positions outside the tab range, such as page 0 while the row is still
        // empty.
        if (position >= 0 && position < tabLayout.getChildCount()) {
            View tab = tabLayout.getChildAt(position);
            // Centres the tab: with a left of 600, a tab width of 200 and a view width of 1000,
            // the scroll is 600 − 800/2 = 200.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The highlight moves on selection only.
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The highlight moves on selection only.
    }

    /**
     * Shows the page of the tapped tab.
     */
    public static final class TabClickListener implements View.OnClickListener {
        public final ViewPager pager;
        public final int position;

        public TabClickListener(ViewPager pager, int position) {
            this.pager = pager;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            pager.setCurrentItem(position);
        }
    }
}
