/*
 * Robolectric tests that drive this phone's session screen against a PeerPhone started once for
 * the whole class and stopped after it. Before each test, the app's service starts, MainActivity
 * is built, and the peer connects, giving back the ActivitySession and its FragSession. Tests send
 * by tapping input objects and answering their pickers. They then ask the peer, through text
 * commands such as list, fetch and echo, what it holds, and decode the JSON or Base64 answers
 * here. VIP status comes from an account set straight into the local store.
 */
package com.quavetia.app.transfer.page.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ll.app.dfly.R;
import com.quavetia.app.base.bo.user.User;
import com.quavetia.app.base.bo.user.UserAccount;
import com.quavetia.app.matisse.ui.MatisseActivity;
import com.quavetia.app.transfer.AppStart;
import com.quavetia.app.transfer.MainActivity;
import com.quavetia.app.transfer.PeerPhone;
import com.quavetia.app.transfer.bo.app.AppInfo;
import com.quavetia.app.transfer.bo.call.CallLogInfo;
import com.quavetia.app.transfer.bo.contact.Contact;
import com.quavetia.app.transfer.bo.file.FileInfo;
import com.quavetia.app.transfer.bo.image.ImageData;
import com.quavetia.app.transfer.busyness.transfer.session.MessagePack;
import com.quavetia.app.transfer.enums.MessageState;
import com.quavetia.app.transfer.enums.MessageType;
import com.quavetia.app.transfer.page.app.install.ActivityInstallAppList;
import com.quavetia.app.transfer.page.app.select.ActivitySelectApp;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;
import com.quavetia.app.transfer.page.call.ActivitySelectCallLog;
import com.quavetia.app.transfer.page.call.save.ActivitySaveCallLog;
import com.quavetia.app.transfer.page.contact.input.ActivityContactImport;
import com.quavetia.app.transfer.page.contact.select.ActivityContactSelector;
import com.quavetia.app.transfer.page.file.save.ActivityFileDownload;
import com.quavetia.app.transfer.page.file.select.ActivitySelectFile;
import com.quavetia.app.transfer.page.media.save.ActivityMediaSave;
import com.quavetia.app.transfer.page.session.frag.FragSession;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.server.AccountRepository;
import app.session.holder.BaseMessageHolder;
import lib.common.core.media.model.entity.MediaItem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The session's messages, sent from this phone's session screen to the peer (a second instance
 * of the app in its own JVM) and received from it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SessionMessagesTest {

    /**
     * Static so that the one peer started in startPeer serves every test in the class.
     */
    private static PeerPhone peer;

    @BeforeClass
    public static void startPeer() throws Exception {
        peer = PeerPhone.start();
    }

    @AfterClass
    public static void stopPeer() throws Exception {
        peer.stop();
    }

    private ActivitySession session;
    private FragSession frag;
    /**
     * The bytes of the file this phone sends; the peer's fetch must return exactly these.
     */
    private final byte[] fileBytes = "the notes".getBytes(StandardCharsets.UTF_8);
    /**
     * The bytes the shadow resolver serves at the picked image's uri; the peer's fetch is compared
     * with them.
     */
    private final byte[] imageBytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3};

    @Before
    public void connect() throws Exception {
        // The service is started first, then MainActivity, and idling with zero duration runs what
        // start-up posted before the peer connects.
        AppStart.startService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.idle(Duration.ZERO);
        session = peer.connect(main);
        frag = (FragSession) session.getSupportFragmentManager().findFragmentById(R.id.fragment_root);
    }

    /** The messages the peer's session screen lists, as it stored them. */
    private static List<MessagePack> peerList() throws Exception {
        // The peer answers list with a JSON array of MessagePack. Tests read each pack's message
        // and its extra content string.
        return new Gson().fromJson(peer.ask("list"), new TypeToken<List<MessagePack>>() {
        }.getType());
    }

    /** Taps an object of the input panel and hands back what its picker gives; returns the picker. */
    private String pick(int button, Intent result) {
        // The click must start a picker. nextScreen takes it from the session, and the result is
        // fed back as if the picker had returned RESULT_OK.
        frag.requireView().findViewById(button).performClick();
        Intent picker = PeerPhone.nextScreen(session);
        shadowOf(session).receiveResult(picker, Activity.RESULT_OK, result);
        // Idling runs the main-thread steps that handling the result posted, before the test goes
        // on.
        AppStart.idle(Duration.ZERO);
        // The picker's class name lets tests check which screen each button opened.
        return picker.getComponent().getClassName();
    }

    /** Picks an app, a file, an image and a call, each of this phone, as their pickers give them. */
    private List<String> pickEachGatedKind() throws Exception {
        AppInfo app = new AppInfo();
        app.setAppName("Notes");
        app.setAppPackage("com.example.notes");
        // The app's source is this test app's own APK path, a file that exists on this phone.
        app.setSourceDir(session.getApplicationInfo().sourceDir);
        File file = new File(session.getFilesDir(), "notes.txt");
        Files.write(file.toPath(), fileBytes);
        FileInfo fileInfo = new FileInfo();
        fileInfo.setPath(file.getPath());
        fileInfo.setName(file.getName());
        fileInfo.setSize(fileBytes.length);
        MediaItem image = new MediaItem();
        image.id = 7;
        image.mimeType = "image/jpeg";
        image.displayName = "beach.jpg";
        image.size = imageBytes.length;
        // The uri comes from ImageData.from, and the shadow resolver serves imageBytes there, so
        // reading the picked image yields those six bytes.
        Uri imageUri = ImageData.from(image).getContentUri();
        shadowOf(session.getContentResolver()).registerInputStreamSupplier(imageUri, () -> new ByteArrayInputStream(imageBytes));
        CallLogInfo call = new CallLogInfo();
        call.setName("Ann");
        call.setNumber("5550100");
        call.setType(1);

        List<String> pickers = new ArrayList<>();
        pickers.add(pick(R.id.input_obj_1_3, new Intent().putExtra("apps", new Gson().toJson(Collections.singletonList(app)))));
        pickers.add(pick(R.id.input_obj_1_4, new Intent().putExtra("files", new Gson().toJson(Collections.singletonList(fileInfo)))));
        // The image and call pickers take their picks from these static fields instead of the
        // result intent, which is why those two picks pass null.
        MatisseActivity.B = new ArrayList<>(Collections.singletonList(image));
        pickers.add(pick(R.id.input_obj_1_2, null));
        ActivitySelectCallLog.selectedCallLogs = new ArrayList<>(Collections.singletonList(call));
        pickers.add(pick(R.id.input_obj_2_1, null));
        // Picker class names in tap order: app, file, image, call.
        return pickers;
    }

    /** Puts in what a signed account answer of a VIP puts in; the send gate checks it as ever. */
    private static void becomeVip() {
        UserAccount vip = new UserAccount();
        vip.setUser(new User());
        // Set straight into the local store, with no request to a server.
        vip.setVipTimeEnd(-1);
        AccountRepository.Holder.INSTANCE.localStore.account = vip;
    }

    private static Contact contact() {
        Contact contact = new Contact();
        contact.setDisplayName("Ann");
        // Also stored as the contact selector's picks, so the next contact pick returns this
        // contact.
        ActivityContactSelector.selectedContacts = new ArrayList<>(Collections.singletonList(contact));
        return contact;
    }

    /**
     * Walks the view tree depth first and appends each TextView's text plus a newline, so a screen
     * can be searched for a shown value.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void aTypedTextArrivesInThePeersListAndDatabaseAndAnEmptyOneIsNotSent() throws Exception {
        // The first tap happens with empty input. Only one message is expected below, so this tap
        // must send nothing.
        frag.vSendText.performClick();
        AppStart.idle(Duration.ZERO);
        frag.vTextInput.setText("hello peer");
        frag.vSendText.performClick();

        // The input clears once the text has been sent.
        assertEquals("", frag.vTextInput.getText().toString());
        assertEquals(1, frag.messageAdapter.messages.size());
        // waitFor polls until this phone's copy reports sendSuccess; only then is the peer's list
        // read once.
        PeerPhone.waitFor(() -> frag.messageAdapter.messages.get(0).getState() == MessageState.sendSuccess);
        List<MessagePack> received = peerList();
        assertEquals(1, received.size());
        assertEquals(MessageType.text, received.get(0).message.getType());
        assertEquals("hello peer", received.get(0).message.getSimpleData());
        // The peer stores the message as received, so its local flag is false.
        assertFalse(received.get(0).message.getLocal());
    }

    @Test
    public void aContactsPickArrivesWithItsList() throws Exception {
        Contact contact = contact();
        assertEquals(ActivityContactSelector.class.getName(), pick(R.id.input_obj_1_1, null));

        // Contacts are not gated: the pick sends at once, and the peer lists one message whose
        // extra is the contact list.
        PeerPhone.waitFor(() -> peerList().size() == 1);
        MessagePack received = peerList().get(0);
        assertEquals(MessageType.contact, received.message.getType());
        List<Contact> contacts = new Gson().fromJson(received.extra, new TypeToken<List<Contact>>() {
        }.getType());
        assertEquals(Collections.singletonList(contact), contacts);
    }

    @Test
    public void withoutVipOrLicenceAppsFilesImagesAndCallsOpenTheUnlockGuideAndStay() throws Exception {
        // Without becomeVip, the four pickers still open, but each result then opens the authorize
        // guide instead of sending.
        List<String> pickers = pickEachGatedKind();

        assertEquals(List.of(ActivitySelectApp.class.getName(), ActivitySelectFile.class.getName(),
                MatisseActivity.class.getName(), ActivitySelectCallLog.class.getName()), pickers);
        // One guide screen per picker, in tap order. Neither this phone nor the peer ends up with
        // a message.
        for (int i = 0; i < pickers.size(); i++) {
            assertEquals(ActivityAuthorizeGuide.class.getName(), PeerPhone.nextScreen(session).getComponent().getClassName());
        }
        assertTrue(frag.messageAdapter.messages.isEmpty());
        assertTrue(peerList().isEmpty());
    }

    @Test
    public void aVipSendsAppsFilesImagesAndCallsAndThePeerFetchesTheFileAndTheImageButNoFileNotSent() throws Exception {
        becomeVip();
        pickEachGatedKind();

        // Four messages, one per gated kind, keyed by type so the order they arrive in does not
        // matter.
        PeerPhone.waitFor(() -> peerList().size() == 4);
        Map<MessageType, String> received = new EnumMap<>(MessageType.class);
        for (MessagePack pack : peerList()) {
            received.put(pack.message.getType(), pack.extra);
        }
        assertEquals("Notes", new Gson().fromJson(received.get(MessageType.apks), AppInfo[].class)[0].getAppName());
        assertEquals("5550100", new Gson().fromJson(received.get(MessageType.callLog), CallLogInfo[].class)[0].getNumber());
        FileInfo file = new Gson().fromJson(received.get(MessageType.file), FileInfo[].class)[0];
        // "fetch 1" makes the peer download a file path from this phone, and the answer is the
        // bytes in Base64.
        assertArrayEquals(fileBytes, Base64.getDecoder().decode(peer.ask("fetch 1 " + file.getPath())));
        ImageData image = new Gson().fromJson(received.get(MessageType.image), ImageData[].class)[0];
        // "fetch 0" asks for a content uri instead, here the image's.
        assertArrayEquals(imageBytes, Base64.getDecoder().decode(peer.ask("fetch 0 " + image.getContentUri())));
        File notSent = new File(session.getFilesDir(), "other.txt");
        Files.write(notSent.toPath(), fileBytes);
        // A file this phone never sent is refused: the peer's fetch reports an HTTP 403 from its
        // client.
        assertEquals("failed: retrofit2.adapter.rxjava2.HttpException: HTTP 403 Forbidden", peer.ask("fetch 1 " + notSent.getPath()));
    }

    @Test
    public void aTapOnAReceivedCardOpensTheSaveScreenOfItsKindWithItsItems() throws Exception {
        becomeVip();
        contact();
        pick(R.id.input_obj_1_1, null);
        pickEachGatedKind();
        // Five sends: the contact and the four gated kinds.
        PeerPhone.waitFor(() -> peerList().size() == 5);
        // After echo, this phone waits for ten messages in its list: its five sent and five from
        // the peer.
        peer.ask("echo");
        PeerPhone.waitFor(() -> frag.messageAdapter.messages.size() == 10);

        Map<MessageType, Class<? extends Activity>> screens = new EnumMap<>(MessageType.class);
        screens.put(MessageType.contact, ActivityContactImport.class);
        screens.put(MessageType.apks, ActivityInstallAppList.class);
        screens.put(MessageType.file, ActivityFileDownload.class);
        screens.put(MessageType.image, ActivityMediaSave.class);
        screens.put(MessageType.callLog, ActivitySaveCallLog.class);
        Map<MessageType, String> items = new EnumMap<>(MessageType.class);
        items.put(MessageType.contact, "收到联系人(1条)");
        items.put(MessageType.apks, "Notes");
        items.put(MessageType.file, "notes.txt");
        items.put(MessageType.image, "beach.jpg");
        items.put(MessageType.callLog, "5550100");
        // Back closes the input panel, which leaves the list no room on this screen.
        session.onBackPressed();
        // Adapter position p shows messages.get(p - 1), so positions 6 to 10 are the five cards
        // after the five sent.
        for (int position = 6; position <= 10; position++) {
            MessageType type = frag.messageAdapter.messages.get(position - 1).getType();
            frag.vMessageList.scrollToPosition(position);
            // Scrolling, then idling 100 ms, lets the holder bind before it is looked up.
            AppStart.idle(Duration.ofMillis(100));
            ((BaseMessageHolder) frag.vMessageList.findViewHolderForAdapterPosition(position)).msgContainer.performClick();
            Intent intent = PeerPhone.nextScreen(session);
            // The assertion message names the card's type, so a failure shows which kind opened
            // the wrong screen.
            assertEquals(type + " card", screens.get(type).getName(), intent.getComponent().getClassName());
            // The screen is built from the intent the card started, so it loads the same message
            // the card showed.
            Activity screen = Robolectric.buildActivity(screens.get(type), intent).setup().get();
            StringBuilder texts = new StringBuilder();
            PeerPhone.waitFor(() -> {
                // The buffer is cleared on every poll, so text from an earlier poll cannot satisfy
                // the search.
                texts.setLength(0);
                collectTexts(screen.getWindow().getDecorView(), texts);
                return texts.indexOf(items.get(type)) >= 0;
            });
        }
    }
}
