/*
 * Sends a batch of contacts into the current session as one contact message. The stored message
 * carries only a JSON ContactSumary holding the count, while the full list is serialised to JSON
 * and packed with it by MessagePack before the view model sends it.
 */
package app.session.frag;

import com.quavetia.app.transfer.busyness.transfer.session.MessagePack;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.db.extra.ContactSumary;
import com.quavetia.app.transfer.enums.MessageType;
import com.quavetia.app.transfer.page.session.frag.FragSession;

import app.transfer.session.view.SessionViewModel;

import com.google.gson.Gson;

import java.util.List;

public final class SessionSendTask implements Runnable {

    public final FragSession session;
    /**
     * The contact list to send; run serialises it whole with Gson.
     */
    public final List messages;

    public SessionSendTask(FragSession session, List contacts) {
        this.session = session;
        this.messages = contacts;
    }

    @Override
    public final void run() {
        FragSession that = this.session;
        List contacts = this.messages;
        SessionViewModel viewModel = that.sessionViewModel;
        String sessionId = viewModel.sessionId.getValue();

        ContactSumary sumary = new ContactSumary();
        // An empty list still produces a message, with count 0; ContactMessageHolder later renders
        // this count in the chat row.
        sumary.count = contacts.size();

        SessionMessage message = viewModel.createMessage(sessionId, MessageType.contact);
        message.setSimpleData(new Gson().toJson(sumary));

        // The summary JSON stays in the message's simple data for display, and the full contact
        // JSON goes only into the pack.
        viewModel.sendMessage(MessagePack.pack(message, new Gson().toJson(contacts)));
    }
}
