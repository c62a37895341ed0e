/*
 * Robolectric tests of the file picker and the file download screen. Storage permissions are
 * granted before each test. The picker test builds a Docs folder on external storage, walks into a
 * subfolder and back, and checks the listing order and the returned picks. The download test has
 * the LoopbackPeer deliver a file message, then checks the saved bytes, the store path written
 * back into the message, and its download count. The last test checks that the download screen
 * closes once its message is gone.
 */
package com.quavetia.app.transfer.page.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.file.FileInfo;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.db.extra.FileSummary;
import com.quavetia.app.transfer.enums.MessageType;
import com.quavetia.app.transfer.page.LoopbackPeer;
import com.quavetia.app.transfer.page.Screens;
import com.quavetia.app.transfer.page.file.save.ActivityFileDownload;
import com.quavetia.app.transfer.page.file.select.ActivitySelectFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.transfer.database.repository.MessageRepository;

@RunWith(RobolectricTestRunner.class)
public class FileScreensTest {
    @Rule
    public final LoopbackPeer peer = new LoopbackPeer();

    @Before
    public void grantStorage() {
        // Granted before any screen is built, so both screens see both permissions from their
        // first step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void foldersComeFirstBackPopsAFolderAndTwoPickedFilesAreReturned() throws Exception {
        // Docs holds one folder, two files whose names differ in case, and a hidden file. Only
        // three items are expected, so the hidden file must not be listed.
        File docs = new File(Environment.getExternalStorageDirectory(), "Docs");
        new File(docs, "zeta").mkdirs();
        Files.write(new File(docs, "zeta/inner.txt").toPath(), new byte[1]);
        Files.write(new File(docs, "B.txt").toPath(), new byte[2]);
        Files.write(new File(docs, "a.txt").toPath(), new byte[3]);
        Files.write(new File(docs, ".hidden").toPath(), new byte[4]);

        ActivitySelectFile activity = Robolectric.buildActivity(ActivitySelectFile.class).setup().get();
        // The root listing loads asynchronously. Waiting until it contains Docs also supplies the
        // index to tap.
        Screens.await(() -> activity.fileAdapter.items.contains(docs));
        Screens.row(activity.vFileList, activity.fileAdapter.items.indexOf(docs)).performClick();
        Screens.await(() -> activity.fileAdapter.items.size() == 3);
        // The folder comes first. Then a.txt precedes B.txt, an order that plain character order
        // would reverse because uppercase sorts first.
        assertEquals(List.of("zeta", "a.txt", "B.txt"), names(activity.fileAdapter.items));
        Screens.row(activity.vFileList, 0).performClick();
        Screens.await(() -> names(activity.fileAdapter.items).equals(List.of("inner.txt")));

        // Inside a subfolder, back goes up one level instead of closing the screen, and the path
        // bar returns to two entries.
        activity.onBackPressed();
        Screens.await(() -> activity.fileAdapter.items.size() == 3);
        assertFalse(activity.isFinishing());
        assertEquals(2, activity.pathAdapter.items.size());
        // Rows 1 and 2 are a.txt and B.txt. The picks come back in that order, with sizes 3 and 2
        // from the bytes written above.
        Screens.row(activity.vFileList, 1).performClick();
        Screens.row(activity.vFileList, 2).performClick();
        shadowOf(activity).clickMenuItem(R.id.menu_item_send_sure);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<FileInfo> picked = new Gson().fromJson(shadowOf(activity).getResultIntent().getStringExtra("files"),
                new TypeToken<List<FileInfo>>() {}.getType());
        assertEquals(new File(docs, "a.txt").getAbsolutePath(), picked.get(0).getPath());
        assertEquals(3, picked.get(0).getSize());
        assertEquals("B.txt", picked.get(1).getName());
        assertEquals(2, picked.get(1).getSize());
    }

    @Test
    public void aReceivedFileIsDownloadedFromThePeerWithItsBytesAndItsPathIsRecorded() throws Exception {
        byte[] bytes = new byte[150_000];
        // A fixed seed makes the 150 000 random bytes repeat on every run.
        new Random(5).nextBytes(bytes);
        FileInfo report = new FileInfo();
        // This is where the peer's copy really lives. The download has to fetch it from there to
        // match the bytes checked below.
        report.setPath(peer.file("report.pdf", bytes).getAbsolutePath());
        report.setName("report.pdf");
        report.setSize(bytes.length);
        report.setTimestamp(1_700_000_000_000L);
        FileSummary summary = new FileSummary();
        summary.setCount(1);
        summary.setTotalSize(bytes.length);
        long id = peer.receive(MessageType.file, summary, Collections.singletonList(report));

        ActivityFileDownload activity = Robolectric.buildActivity(ActivityFileDownload.class,
                new Intent().putExtra("messageId", id)).setup().get();
        // The tap starts this row's download. The row counts as done once its path line shows the
        // downloaded prefix followed by the saved file's absolute path.
        Screens.row(activity.recyclerView, 0).performClick();
        // Received files land in transfer_receive on external storage under their own names.
        File saved = new File(Environment.getExternalStorageDirectory(), "transfer_receive/report.pdf");
        Screens.await(() -> {
            RecyclerView.ViewHolder row = activity.recyclerView.findViewHolderForAdapterPosition(0);
            // The holder can be null while the list lays out again, so a missing row just means
            // "not yet".
            TextView path = row == null ? null : row.itemView.findViewById(R.id.item_file_path);
            return path != null && ("已下载: " + saved.getAbsolutePath()).contentEquals(path.getText());
        });

        // No pending tasks means nothing is still writing the file that is read below.
        assertFalse(activity.fileViewModel.hasTasks());
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        SessionMessage message = MessageRepository.SessionMessageStore.findMessage(id);
        List<FileInfo> stored = new Gson().fromJson(MessageRepository.SessionMessageStore.getContent(message),
                new TypeToken<List<FileInfo>>() {}.getType());
        // The download writes the saved path back into the stored content JSON and sets the
        // summary's download count to 1.
        assertEquals(saved.getAbsolutePath(), stored.get(0).getStorePath());
        assertEquals(1, new Gson().fromJson(message.getSimpleData(), FileSummary.class).getDownloadCount());
    }

    @Test
    public void theDownloadScreenOfAMessageClearedFromStorageCloses() {
        // Empty lists suffice. The message is deleted before the screen opens, so only its absence
        // is under test.
        long id = peer.receive(MessageType.file, new FileSummary(), new ArrayList<FileInfo>());
        // What clearing the storage in the user centre does.
        MessageRepository.SessionMessageStore.database.daoSession.getSessionMessageDao().deleteAll();

        ActivityFileDownload activity = Robolectric.buildActivity(ActivityFileDownload.class,
                new Intent().putExtra("messageId", id)).setup().get();
        // Setup finds no message for the id, so the screen is already finishing when it returns.
        assertTrue(activity.isFinishing());
    }

    /**
     * Reduces files to their bare names so listings can be compared as plain string lists.
     */
    private static List<String> names(List<File> files) {
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names;
    }
}
