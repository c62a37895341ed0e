/*
 * Writes heartbeat updates into the delay label of the owning SessionInfoFragment. A failed beat
 * shows a fixed failure string in one colour, and any other beat shows its own delay message in a
 * second colour.
 */
package app.session.frag;

import android.widget.TextView;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.HeartBeat;

import androidx.lifecycle.Observer;

import java.util.Objects;

public final class HeartBeatObserver implements Observer {

    public final SessionInfoFragment fragment;

    public HeartBeatObserver(SessionInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        SessionInfoFragment fragment = this.fragment;
        HeartBeat heartBeat = (HeartBeat) o;
        Objects.requireNonNull(fragment);
        // A null value leaves the label showing whatever it last held.
        if (heartBeat != null) {
            TextView delayInfo = fragment.connectDelayInfo;
            if (heartBeat.isFail()) {
                delayInfo.setText(R.string.tip_connect_fail);
                delayInfo.setTextColor(0xffdf214d);
            } else {
                String message = heartBeat.delayMessage();
                delayInfo.setText(message);
                delayInfo.setTextColor(0xff229922);
            }
        }
    }
}
