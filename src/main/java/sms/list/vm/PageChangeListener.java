/*
 * Moves the tab underline of the selector's indicator view as the pager scrolls. It blends x
 * position and width between the current tab and the next one by the scroll offset. The other two
 * callbacks do nothing.
 */
package sms.list.vm;

import androidx.viewpager.widget.ViewPager;

import com.quavetia.app.transfer.page.sms.select.ActivitySmsSelector;
import com.quavetia.app.transfer.page.sms.select.UnderlineIndicatorView;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final ActivitySmsSelector selector;

    public PageChangeListener(ActivitySmsSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        UnderlineIndicatorView indicatorView = this.selector.indicatorView;
        // No tab positions are recorded yet, so there is nothing to interpolate.
        if (indicatorView.positions.size() != 0) {
            // Both indices are clamped into the list, so on the last page from and to are the same
            // tab. itemWidths needs at least as many entries as positions. Example: tab x values 0
            // and 200, position 0, offset 0.25 give indicatorX = 200·0.25 + 0.75·0 = 50.
            int from = Math.max(0, Math.min(indicatorView.positions.size() - 1, position));
            int to = Math.max(0, Math.min(indicatorView.positions.size() - 1, position + 1));
            float fromX = indicatorView.positions.get(from).floatValue();
            // Interpolate the underline position and width between the two tabs
            indicatorView.indicatorX = indicatorView.positions.get(to).floatValue() * positionOffset
                    + (1.0F - positionOffset) * fromX;
            float fromWidth = indicatorView.itemWidths.get(from);
            indicatorView.indicatorWidth = (indicatorView.itemWidths.get(to) - fromWidth) * positionOffset + fromWidth;
            // postInvalidate requests a redraw and can be called from any thread.
            indicatorView.postInvalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageSelected(int state) {

    }
}
