/*
 * Holds one persisted session message: key, session id, timestamps, type, state, local flag and
 * text payload.
 */
package com.quavetia.app.transfer.db.entity;

import com.quavetia.app.transfer.enums.MessageState;
import com.quavetia.app.transfer.enums.MessageType;

import lombok.Data;

@Data
public class SessionMessage {
    private Long nonSenseId;
    private String sessionId;
    private long timeFirstSend;
    private long timeReceived;
    private MessageType type;
    private MessageState state;
    // local or remote
    private boolean local = true;
    private String simpleData;

    /**
     * Lombok would name the boolean getter isLocal; the DAO calls getLocal, which this supplies.
     */
    public boolean getLocal() {
        return local;
    }
}
