package com.quavetia.app.transfer.page;

import com.google.gson.Gson;
import com.quavetia.app.transfer.db.entity.Session;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.enums.MessageState;
import com.quavetia.app.transfer.enums.MessageType;
import com.quavetia.app.transfer.service.transfer.TransferService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.transfer.database.repository.MessageRepository;

/**
 * The other phone, for tests of screens that fetch from it: a second TransferService in this JVM,
 * on 127.0.0.1, and this phone's session with it. Both phones share one database here, so the
 * session row is both sides' and its two codes are one key. The peer serves what it sent in the
 * session (see receive): files by their path (see file) and media by their content uri.
 */
public class LoopbackPeer extends ExternalResource {
    private static final String CODE = "00112233445566778899aabbccddeeff";

    private TransferService service;
    public Session session;

    @Override
    protected void before() {
        // create() runs the service's onCreate, and only then is server.port read. The session
        // must therefore be built after this line so that it names the port of the service just
        // started.
        service = Robolectric.buildService(TransferService.class).create().get();
        session = new Session();
        session.setSessionId("1700000000000.7");
        session.setRemoteIpLast("127.0.0.1");
        session.setRemotePort(service.server.port);
        session.setRemoteCode(CODE);
        // Both sides get the same code, so the one stored session matches whichever side looks it
        // up.
        session.setLocalCode(CODE);
        session.setLocalIpLast("127.0.0.1");
        // Saved before the test body runs, so a message that receive stores under this session id
        // has its session row already in place.
        MessageRepository.SessionMessageStore.saveSession(session);
    }

    @Override
    protected void after() {
        // Runs after each test, pairing with the service built in before, so every test gets a
        // fresh service and port.
        service.onDestroy();
    }

    /**
     * Stores a message from the peer the way ServletSession stores one, and returns its id; and
     * the peer's own copy, the way it stores what it sends.
     */
    public long receive(MessageType type, Object summary, Object content) {
        // The sender's copy: local is true and it has no receive time. It goes into the shared
        // database under the same session id and with the same content JSON as the received copy
        // below.
        SessionMessage sent = new SessionMessage();
        sent.setSessionId(session.getSessionId());
        sent.setType(type);
        sent.setTimeFirstSend(System.currentTimeMillis());
        sent.setSimpleData(new Gson().toJson(summary));
        sent.setState(MessageState.sendSuccess);
        sent.setLocal(true);
        MessageRepository.SessionMessageStore.save(sent, new Gson().toJson(content));
        SessionMessage message = new SessionMessage();
        message.setSessionId(session.getSessionId());
        message.setType(type);
        message.setTimeFirstSend(System.currentTimeMillis());
        message.setSimpleData(new Gson().toJson(summary));
        // The id is cleared before save and read back after it. The returned id is therefore
        // whatever save gives this received copy, never the sent copy's.
        message.setNonSenseId(null);
        message.setTimeReceived(System.currentTimeMillis());
        message.setState(MessageState.sendSuccess);
        message.setLocal(false);
        MessageRepository.SessionMessageStore.save(message, new Gson().toJson(content));
        return message.getNonSenseId();
    }

    /** A file on the peer's disk. */
    public File file(String name, byte[] bytes) throws IOException {
        // Files live in the app's private "peer" directory. Files.write creates the file or
        // truncates an existing one, and callers put the returned absolute path into messages as
        // the peer's path.
        File file = new File(RuntimeEnvironment.getApplication().getDir("peer", 0), name);
        Files.write(file.toPath(), bytes);
        return file;
    }
}
