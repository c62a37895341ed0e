/*
 * Toggles one guide item between expanded and collapsed on each tap, using item.expanded as its
 * only state. Expanding fills the item's content frame once, then shows the frame and dims the
 * expand icon to 0.3 alpha. The content is a text layout showing item.content, or the layout at
 * item.layoutRes when content is null. Collapsing hides the frame and restores the icon to full
 * opacity.
 */
package app.transfer.uc.order;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.uc.UseGuideActivity;

public final class GuideItemClickListener implements View.OnClickListener {
    public final UseGuideActivity.GuideItem item;

    public GuideItemClickListener(UseGuideActivity.GuideItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (item.expanded) {
            View realV =null;
            if (item.itemView != null) {
                realV = item.itemView;
            }
            // When item.itemView is null no view is touched, but the flag still flips, so the next
            // tap takes the other branch.
            if (realV != null) {
                realV.findViewById(R.id.item_content).setVisibility(View.GONE);
                ((ImageView) realV.findViewById(R.id.item_btn_expand)).setAlpha(1f);
            }
            item.expanded = false;
        } else {
            View realV =null;
            if (item.itemView != null) {
                realV = item.itemView;
            }
            if (realV != null) {
                FrameLayout contentLayout = realV.findViewById(R.id.item_content);
                // Content is inflated only on the first expansion. Later expansions reuse the
                // child already added, so a changed item.content is not shown while the frame
                // still holds a child.
                if (contentLayout.getChildCount() == 0) {
                    View content;
                    if (item.content != null) {
                        content = LayoutInflater.from(contentLayout.getContext()).inflate(R.layout.guide_content_text, contentLayout, false);
                        ((TextView) content.findViewById(R.id.content_text_view)).setText(item.content);
                    } else {
                        content = LayoutInflater.from(contentLayout.getContext()).inflate(item.layoutRes, contentLayout, false);
                    }
                    contentLayout.addView(content);
                }
                contentLayout.setVisibility(View.VISIBLE);
                ((ImageView) realV.findViewById(R.id.item_btn_expand)).setAlpha(0.3f);
            }
            item.expanded =true;
        }
    }
}
