/*
 * Stores sessions and messages through static calls. init must run first, since every other call
 * goes through the static database and extrasDir that it sets. A message is written in two steps:
 * the row first, so that the content file can be named by the row id, and then the file. The
 * content is read back by that same id.
 */
package app.transfer.database.repository;

import android.content.Context;

import com.quavetia.app.transfer.db.entity.Session;
import com.quavetia.app.transfer.db.entity.SessionDao;
import com.quavetia.app.transfer.db.entity.SessionMessage;

import app.transfer.database.DBCenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The sessions and messages kept on this phone.
 */
public class MessageRepository {

    /**
     * The app's one store, opened by init at app start. A message row lives in the greenDAO
     * database; its full JSON content (the MessagePack extra: the list of contacts, apps, files,
     * ...) is kept beside it, in a file named by the row id in the "extras" folder, which
     * ClearStorageActivity empties together with the rows.
     */
    public static final class SessionMessageStore {

        public static final String DB_NAME = "transfer.db";

        /**
         * Null until init; every query made before init throws NullPointerException.
         */
        public static DBCenter database;

        public static File extrasDir;

        private SessionMessageStore() {
        }

        /**
         * Opens the database and the extras folder of this app.
         */
        public static void init(Context context) {
            DBCenter center = new DBCenter();
            center.open(context, DB_NAME);
            database = center;
            // getExternalFilesDir gives null when shared storage is unavailable; the contents then
            // go to an "extras" folder in internal storage.
            File dir = context.getExternalFilesDir("extras");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "extras");
            }
            // mkdirs returns false when the folder already exists, so its result is not checked.
            dir.mkdirs();
            extrasDir = dir;
        }

        /**
         * Inserts the session and returns its row id. A sessionId already stored fails.
         */
        public static long saveSession(Session session) {
            return database.daoSession.getSessionDao().insert(session);
        }

        /**
         * Null for a null or unknown id.
         */
        public static Session findSession(String sessionId) {
            if (sessionId == null) {
                return null;
            }
            // greenDAO's unique returns null when no row matches and throws when more than one
            // does.
            return database.daoSession.getSessionDao().queryBuilder()
                    .where(SessionDao.Properties.SessionId.eq(sessionId))
                    .unique();
        }

        /**
         * Null for an unknown id.
         */
        public static SessionMessage findMessage(long id) {
            return database.daoSession.getSessionMessageDao().load(id);
        }

        /**
         * Inserts the message as a new row (its id is set) and keeps its content beside it. A
         * null content (a text message) stores no file.
         */
        public static void save(SessionMessage message, String content) {
            // The insert comes first because it assigns the row id that names the content file.
            database.daoSession.getSessionMessageDao().insert(message);
            if (content != null) {
                writeContent(message.getNonSenseId(), content);
            }
        }

        /**
         * The content saved with the message; null when it has none.
         */
        public static String getContent(SessionMessage message) {
            File file = contentFile(message.getNonSenseId());
            if (!file.isFile()) {
                return null;
            }
            // The buffer is sized from the file length, and the loop below fills it, since one
            // read may return fewer bytes than asked.
            byte[] data = new byte[(int) file.length()];
            try (InputStream in = new FileInputStream(file)) {
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    // Reaching the end of the file before the buffer is full stops the loop, and
                    // only the bytes read are decoded.
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                return new String(data, 0, read, StandardCharsets.UTF_8);
            } catch (IOException e) {
                // Read failures become unchecked, so callers see an exception rather than a null,
                // which would mean the message has no content.
                throw new IllegalStateException("read content of message " + message.getNonSenseId(), e);
            }
        }

        /**
         * Replaces the message's content and stores the row as it is now (e.g. a changed
         * simpleData).
         */
        public static void updateContent(SessionMessage message, String content) {
            // The file is written before the row, so if writing throws, the row is left unchanged.
            writeContent(message.getNonSenseId(), content);
            database.daoSession.getSessionMessageDao().update(message);
        }

        private static File contentFile(Long id) {
            return new File(extrasDir, String.valueOf(id));
        }

        private static void writeContent(Long id, String content) {
            // FileOutputStream truncates an existing file, so an update replaces the whole
            // content.
            try (OutputStream out = new FileOutputStream(contentFile(id))) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("write content of message " + id, e);
            }
        }
    }
}
