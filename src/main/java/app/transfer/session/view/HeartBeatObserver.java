/*
 * Shows each heartbeat result in the session screen's status view. A good beat shows its delay
 * message in white; a null or failed beat shows the connect-fail text in a fixed color.
 */
package app.transfer.session.view;

import android.graphics.Color;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.HeartBeat;
import com.quavetia.app.transfer.page.session.ActivitySession;

public final class HeartBeatObserver implements Observer {
    public final ActivitySession session;

    @Override
    public final void onChanged(Object object) {
        ActivitySession session = this.session;
        HeartBeat heartBeat = (HeartBeat)object;
        TextView statusView;
        int color;
        // A null value, such as the one ReconnectErrorConsumer writes, is shown the same way as a
        // failed beat.
        if(heartBeat == null || heartBeat.isFail()) {
            session.statusIconView.setText((CharSequence)session.getString(R.string.tip_connect_fail));
            statusView = session.statusIconView;
            color = -2154163;
        } else {
            session.statusIconView.setText((CharSequence)heartBeat.delayMessage());
            statusView = session.statusIconView;
            color = Color.WHITE;
        }
        statusView.setTextColor(color);

    }

    public HeartBeatObserver(ActivitySession session) {
        this.session = session;
    }
}
