/*
 * Robolectric tests of the media save screen and the image gallery. Before each test, a
 * HostProvider is registered under the MediaStore authority, so the peer's picture uris and this
 * phone's saved rows go through one resolver. The save test writes the peer's picture bytes at
 * their content uris, has the LoopbackPeer deliver an image message, saves both images, and checks
 * each resulting MediaStore row. The gallery test stores a sent message directly and checks that
 * back leaves the preview before it leaves the screen.
 */
package com.quavetia.app.transfer.page.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.image.ImageData;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.db.extra.ImageSummary;
import com.quavetia.app.transfer.enums.MessageState;
import com.quavetia.app.transfer.enums.MessageType;
import com.quavetia.app.transfer.page.HostProvider;
import com.quavetia.app.transfer.page.LoopbackPeer;
import com.quavetia.app.transfer.page.Screens;
import com.quavetia.app.transfer.page.media.gallary.ActivityImageGallery;
import com.quavetia.app.transfer.page.media.gallary.FragmentImageGrid;
import com.quavetia.app.transfer.page.media.gallary.FragmentImagePreview;
import com.quavetia.app.transfer.page.media.gallary.widget.ImageGridItem;
import com.quavetia.app.transfer.page.media.save.ActivityMediaSave;
import com.quavetia.app.transfer.page.media.save.MediaGridFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import app.transfer.database.repository.MessageRepository;
import lib.common.core.media.model.entity.MediaItem;

@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {
    @Rule
    public final LoopbackPeer peer = new LoopbackPeer();

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registered first, so the resolver taken next routes every MediaStore uri in these tests
        // to HostProvider.
        Robolectric.setupContentProvider(HostProvider.class, MediaStore.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void receivedImagesAreSavedIntoMediaStoreWithThePeersBytes() throws Exception {
        // One random 70 000-byte picture and one short text, so each saved file can be told apart
        // by its bytes.
        byte[][] bytes = {new byte[70_000], "second picture".getBytes()};
        new Random(7).nextBytes(bytes[0]);
        // The second image has no album name, and the folders asserted below show it saved under
        // Pictures/Transfer, while the first keeps Camera.
        List<ImageData> images = Arrays.asList(image(101, "beach.jpg", "Camera", bytes[0].length),
                image(102, "note.jpg", null, bytes[1].length));
        // The peer's pictures: content at their uris on that phone, but no rows in this phone's MediaStore.
        for (int i = 0; i < 2; i++) {
            // The bytes go to HostProvider at each image's content uri, the uri the peer serves
            // media by.
            try (OutputStream out = resolver.openOutputStream(images.get(i).getContentUri())) {
                out.write(bytes[i]);
            }
        }
        // The summary is derived by ImageSummary.from from the same list that is sent as content.
        long id = peer.receive(MessageType.image, ImageSummary.from(images), images);

        ActivityMediaSave activity = Robolectric.buildActivity(ActivityMediaSave.class,
                new Intent().putExtra("messageId", id)).setup().get();
        MediaGridFragment grid = (MediaGridFragment) activity.getSupportFragmentManager().findFragmentById(R.id.root_view);
        // The title reads 0 of 2 once the message's two images have loaded and none has been
        // saved.
        Screens.await(() -> "保存 ( 0/2 )".contentEquals(grid.toolbar.getTitle()));
        grid.vSelectAll.performClick();
        // Select all makes the download button show both images picked; only then does the click
        // start saving.
        Screens.await(() -> "已选择 2/2，点击下载".contentEquals(grid.vSelectSure.getText()));
        grid.vSelectSure.performClick();
        // The select-all button's text changes when saving ends, and the title is checked right
        // after that.
        Screens.await(() -> "重选".contentEquals(grid.vSelectAll.getText()));

        assertEquals("保存 ( 2/2 )", grid.toolbar.getTitle().toString());
        SessionMessage message = MessageRepository.SessionMessageStore.findMessage(id);
        List<ImageData> saved = new Gson().fromJson(MessageRepository.SessionMessageStore.getContent(message),
                new TypeToken<List<ImageData>>() {}.getType());
        // Expected relative paths in list order: the album name picks the folder, and the image
        // without one goes to Pictures/Transfer.
        String[] folders = {"Pictures/Camera", "Pictures/Transfer"};
        for (int i = 0; i < 2; i++) {
            Uri uri = Uri.parse(saved.get(i).getSavePath());
            // Removing the id checks that the saved uri is a row of the external images table, not
            // the peer's source uri.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.removeId(uri));
            try (InputStream in = resolver.openInputStream(uri)) {
                assertArrayEquals(bytes[i], in.readAllBytes());
            }
            try (Cursor row = resolver.query(uri, new String[]{"_display_name", "relative_path", "is_pending"}, null, null, null)) {
                assertTrue(row.moveToFirst());
                assertEquals(images.get(i).getDisplayName(), row.getString(0));
                assertEquals(folders[i], row.getString(1));
                // An is_pending value of 0 means the row was published after its bytes were
                // written.
                assertEquals(0, row.getInt(2));
            }
        }
    }

    @Test
    public void theSaveScreenOfAMessageClearedFromStorageCloses() {
        // An empty image list suffices. The message is deleted before the screen opens, so setup
        // finds nothing and finishes.
        long id = peer.receive(MessageType.image, ImageSummary.from(List.of()), List.of());
        // What clearing the storage in the user centre does.
        MessageRepository.SessionMessageStore.database.daoSession.getSessionMessageDao().deleteAll();

        ActivityMediaSave activity = Robolectric.buildActivity(ActivityMediaSave.class,
                new Intent().putExtra("messageId", id)).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapInTheGalleryOpensThePreviewAndBackClosesItFirst() throws Exception {
        // Sizes of 10 are only metadata; no bytes are written at these uris for this test.
        List<ImageData> images = Arrays.asList(image(1, "a.jpg", "Camera", 10), image(2, "b.jpg", "Camera", 10), image(3, "c.jpg", "Camera", 10));
        // Built like LoopbackPeer.receive's sent copy but saved only once, so the gallery has one
        // local message holding three images.
        SessionMessage message = new SessionMessage();
        message.setSessionId(peer.session.getSessionId());
        message.setType(MessageType.image);
        message.setLocal(true);
        message.setState(MessageState.sendSuccess);
        message.setTimeFirstSend(System.currentTimeMillis());
        message.setSimpleData(new Gson().toJson(ImageSummary.from(images)));
        MessageRepository.SessionMessageStore.save(message, new Gson().toJson(images));

        ActivityImageGallery activity = Robolectric.buildActivity(ActivityImageGallery.class,
                new Intent().putExtra("messageId", message.getNonSenseId())).setup().get();
        FragmentImageGrid grid = (FragmentImageGrid) activity.getSupportFragmentManager().findFragmentById(R.id.root_view);
        Screens.await(() -> grid.adapter.getItemCount() == 3);
        ((ImageGridItem) Screens.row(grid.vRecyclerView, 1)).vThumbnail.performClick();
        // The tap on the thumbnail at position 1 adds a fragment tagged preview, which appears
        // once the transaction has run.
        Screens.await(() -> activity.getSupportFragmentManager().findFragmentByTag("preview") != null);

        FragmentImagePreview preview = (FragmentImagePreview) activity.getSupportFragmentManager().findFragmentByTag("preview");
        // The preview opens at the tapped page, 1, which the index label shows one-based as 2 / 3.
        Screens.await(() -> preview.vPreviewViewPager.getCurrentItem() == 1);
        assertEquals("2 / 3", preview.vPageIndex.getText().toString());

        // The first back only removes the preview fragment. The activity stays open until the
        // second back.
        activity.onBackPressed();
        Screens.await(() -> activity.getSupportFragmentManager().findFragmentByTag("preview") == null);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds ImageData from a MediaItem with the given id. ImageData.from turns that id into the
     * content uri the tests write to and read from, and the mime type is always image/jpeg.
     */
    private static ImageData image(long id, String name, String album, long size) {
        MediaItem item = new MediaItem();
        item.id = id;
        item.size = size;
        item.mimeType = "image/jpeg";
        item.displayName = name;
        item.albumName = album;
        return ImageData.from(item);
    }
}
