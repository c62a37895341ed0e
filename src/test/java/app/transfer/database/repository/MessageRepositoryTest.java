/*
 * Tests SessionMessageStore, the database layer for session messages and sessions. A message is
 * saved together with an optional content string kept apart from its summary, found again by the
 * id that save assigns, and updated in place. Sessions are saved and found by their string id.
 * Where a test clears daoSession before reading, the find has to load the rows again instead of
 * returning objects already held in memory, which proves the writes reached the database.
 */
package app.transfer.database.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.quavetia.app.transfer.db.entity.Session;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.enums.MessageState;
import com.quavetia.app.transfer.enums.MessageType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageRepositoryTest {

    @Before
    public void openStore() {
        // The store needs an application context before any save or find, so it is initialised
        // before every test.
        MessageRepository.SessionMessageStore.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedMessageIsFoundWithItsContent() {
        SessionMessage message = message("s1", MessageType.file, "{\"count\":2}");
        String content = "[{\"name\":\"a.txt\"},{\"name\":\"b.txt\"}]";
        // save fills in the message's id, which findMessage then uses. The content is stored apart
        // from simpleData.
        MessageRepository.SessionMessageStore.save(message, content);

        SessionMessage found = MessageRepository.SessionMessageStore.findMessage(message.getNonSenseId());
        assertEquals("s1", found.getSessionId());
        assertEquals(MessageType.file, found.getType());
        assertEquals("{\"count\":2}", found.getSimpleData());
        // The content is read back through getContent, not from a field of the found entity.
        assertEquals(content, MessageRepository.SessionMessageStore.getContent(found));
    }

    @Test
    public void updatedContentAndSummaryReplaceTheSavedOnes() {
        SessionMessage message = message("s1", MessageType.callLog, "{\"count\":1}");
        MessageRepository.SessionMessageStore.save(message, "[{\"number\":\"10086\"}]");

        message.setSimpleData("{\"count\":1,\"hasImport\":true}");
        // updateContent must persist both the changed simpleData and the new content string.
        MessageRepository.SessionMessageStore.updateContent(message, "[{\"number\":\"10086\",\"storeUri\":\"content://call_log/calls/1\"}]");

        // Clearing the session cache means the find reads the updated rows and does not return the
        // object edited above.
        MessageRepository.SessionMessageStore.database.daoSession.clear();
        SessionMessage found = MessageRepository.SessionMessageStore.findMessage(message.getNonSenseId());
        assertEquals("{\"count\":1,\"hasImport\":true}", found.getSimpleData());
        assertEquals("[{\"number\":\"10086\",\"storeUri\":\"content://call_log/calls/1\"}]",
                MessageRepository.SessionMessageStore.getContent(found));
    }

    @Test
    public void textMessageHasNoContentAndUnknownIdsFindNothing() {
        SessionMessage text = message("s1", MessageType.text, "hello");
        // A text message carries no separate content, so null is passed and null comes back from
        // getContent.
        MessageRepository.SessionMessageStore.save(text, null);

        assertNull(MessageRepository.SessionMessageStore.getContent(text));
        // Adding 1000 to the saved id gives an id that no message in this test has, so the lookup
        // finds nothing.
        assertNull(MessageRepository.SessionMessageStore.findMessage(text.getNonSenseId() + 1000));
        assertNull(MessageRepository.SessionMessageStore.findSession("no-such-session"));
        // A null session id gives null rather than an exception.
        assertNull(MessageRepository.SessionMessageStore.findSession(null));
    }

    @Test
    public void savedSessionIsFoundByItsId() {
        Session session = new Session();
        // Session ids are strings, so a dotted value like this one is stored and matched exactly
        // as written.
        session.setSessionId("1700000000000.42");
        session.setRemoteIpLast("192.168.1.7");
        session.setRemotePort(8080);
        session.setRemoteCode("00112233445566778899aabbccddeeff");
        session.setLocalCode("ffeeddccbbaa99887766554433221100");
        session.setLocalIpLast("192.168.1.5");
        MessageRepository.SessionMessageStore.saveSession(session);

        // Clearing first makes findSession load the saved row rather than return the object passed
        // to saveSession.
        MessageRepository.SessionMessageStore.database.daoSession.clear();
        Session found = MessageRepository.SessionMessageStore.findSession("1700000000000.42");
        assertNotNull(found);
        assertEquals("192.168.1.7", found.getRemoteIpLast());
        assertEquals("00112233445566778899aabbccddeeff", found.getRemoteCode());
    }

    /**
     * Builds an unsaved message with state sendSuccess and the current time. Its id is left unset
     * for save to assign.
     */
    private static SessionMessage message(String sessionId, MessageType type, String simpleData) {
        SessionMessage message = new SessionMessage();
        message.setSessionId(sessionId);
        message.setType(type);
        message.setState(MessageState.sendSuccess);
        message.setTimeFirstSend(System.currentTimeMillis());
        message.setSimpleData(simpleData);
        return message;
    }
}
