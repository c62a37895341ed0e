package app.session.frag;

import com.quavetia.app.transfer.page.session.frag.FragSession;

import androidx.lifecycle.Observer;

/**
 * Any transfer-state change refreshes the adapter's rows and scrolls the list; the new
 * value is not read.
 */
public class TransferStateObserver implements Observer {

    public final FragSession session;

    public TransferStateObserver(FragSession session) {
        this.session = session;
    }

    @Override
    public void onChanged(Object o) {
        Integer newState = (Integer) o;
        session.messageAdapter.notifyDataSetChanged();
        session.scrollMessageList(true);
    }
}
