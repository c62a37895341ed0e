/*
 * Holder for the list's header row: it binds with no message and no time, then makes the help tip
 * open the usage guide when tapped.
 */
package app.transfer.session.view;

import android.view.View;
import android.widget.TextView;

import com.ll.app.dfly.R;

import app.session.holder.BaseMessageHolder;

public class HeaderViewHolder extends BaseMessageHolder {
    public TextView helpEntry;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        this.bind(null, false);
        this.helpEntry = (TextView)itemView.findViewById(R.id.tip_help_entry);
        this.helpEntry.setOnClickListener(new UseGuideClickListener(itemView));
    }
}
