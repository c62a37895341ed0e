/*
 * Bundles a session message with its extra JSON for sending; pack fills both public fields in one
 * call.
 */
package com.quavetia.app.transfer.busyness.transfer.session;

import com.quavetia.app.transfer.db.entity.SessionMessage;

/**
 * What one phone sends the other for a message: the row, and its full JSON content (the list of
 * contacts, apps, files, ... whose summary is in the row's simpleData), null for a text.
 */
public class MessagePack {
    public SessionMessage message;
    public String extra;

    public static MessagePack pack(SessionMessage message, String extra) {
        MessagePack pack = new MessagePack();
        pack.message = message;
        pack.extra = extra;
        return pack;
    }
}
