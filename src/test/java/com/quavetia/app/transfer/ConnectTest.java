/*
 * Checks connecting to a second phone end to end. Each test builds this side with AppStart's
 * helpers, drives the peer through PeerPhone's line commands, and asserts on this side's screens,
 * server and database and on the peer's answers. One peer JVM is shared through a static field: it
 * is started before the class and stopped after it. Because theSessionScreen… ends it and name
 * order runs tests in a fixed sequence, peer() replaces a peer whose process has ended. Settings
 * on the peer, such as auto-connect, last from test to test, so each test that depends on one sets
 * it first.
 */
package com.quavetia.app.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.session.ActivitySession;
import com.quavetia.app.transfer.page.uc.WifiShareActivity;
import com.quavetia.app.transfer.service.transfer.TransferService;
import com.quavetia.app.transfer.util.Codec;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.transfer.database.repository.MessageRepository;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Connecting two phones: this one and the peer, a second instance of the app in its own JVM.
 * The test that ends the peer sorts last; a test that needs the peer after that starts a new one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConnectTest {

    /**
     * Static so one peer JVM serves every test; peer() replaces it once its process has ended.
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

    /**
     * Tests reach the peer through this after the first call. A replacement answers only once its
     * JVM is up, so its first qr() call can wait a while.
     */
    private static PeerPhone peer() throws Exception {
        if (!peer.isRunning()) {
            peer = PeerPhone.start();
        }
        return peer;
    }

    /**
     * Kept so assertions can read the current test's server port and session map.
     */
    private TransferService service;

    /**
     * Builds the main screen directly, skipping the welcome screen; the service comes first so the
     * screen's bind is answered.
     */
    private MainActivity start() {
        service = AppStart.startService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.idle(Duration.ZERO);
        return main;
    }

    /**
     * The navigation host's primary navigation fragment is the tab on screen, which is home on a
     * fresh main screen.
     */
    private static Fragment homeTab(MainActivity main) {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void aScannedCodeShowsTheFoundDeviceAndAnyOtherTextTheTip() throws Exception {
        MainActivity main = start();
        // A web address, and a code in this app's format whose text is not a phone's info.
        String notInfo = Codec.toBase64(Codec.encrypt(null, "hello".getBytes(StandardCharsets.UTF_8)));
        // Neither text is a phone's info: each must raise the "tip" dialog and keep the
        // found-device panel hidden. Dismissing the dialog before the next scan keeps
        // findFragmentByTag from returning the old one.
        for (String text : new String[]{"https://example.com/", notInfo}) {
            PeerPhone.scan(main, text);
            DialogFragment tip = (DialogFragment) homeTab(main).getParentFragmentManager().findFragmentByTag("tip");
            assertNotNull(text, tip);
            assertEquals(View.GONE, main.findViewById(R.id.find_device_layout).getVisibility());
            tip.dismiss();
            AppStart.idle(Duration.ZERO);
        }

        // The peer's own code must show the panel with the brand, model and device the peer set.
        PeerPhone.scan(main, peer().qr());
        assertEquals(View.VISIBLE, main.findViewById(R.id.find_device_layout).getVisibility());
        assertEquals("Peer · P1 · peer", AppStart.text(main, R.id.find_device_info));
    }

    @Test
    public void anAcceptedRequestOpensTheSessionOnBothPhones() throws Exception {
        MainActivity main = start();
        // connect returns only once both sides have opened the session, so the id read from the
        // view model is the shared one.
        ActivitySession session = peer().connect(main);
        String id = session.sessionViewModel.sessionId.getValue();

        assertNotNull(MessageRepository.SessionMessageStore.findSession(id));
        assertEquals("Peer/P1", AppStart.text(session, R.id.frag_session_title));
        // The peer answers with its open screen's id first and its stored ids after; the first
        // entry and the last stored entry must both be this session.
        String[] peerSessions = peer.ask("sessions").split(" ");
        assertEquals(id, peerSessions[0]);
        assertEquals(id, peerSessions[peerSessions.length - 1]);
    }

    @Test
    public void aRequestIsAcceptedInThePeersConfirmDialog() throws Exception {
        MainActivity main = start();
        // With auto-connect off, the peer shows its confirm dialog instead of accepting by itself.
        peer().ask("auto false");
        PeerPhone.scan(main, peer.qr());
        main.findViewById(R.id.btn_connect_build).performClick();
        String[] title = new String[1];
        // The array lets the lambda keep the last answer. "confirm" answers "none" until the
        // dialog is up, so the first other answer means accept was tapped. The title holds this
        // side's unchanged Robolectric build values.
        PeerPhone.waitFor(() -> !"none".equals(title[0] = peer.ask("confirm")));
        assertEquals("robolectric · robolectric · robolectric", title[0]);

        String id = PeerPhone.sessionStarted(main).getStringExtra("session-id");
        assertNotNull(MessageRepository.SessionMessageStore.findSession(id));
        // Polls until the peer has opened its session screen for the same id.
        PeerPhone.waitFor(() -> peer.ask("sessions").startsWith(id));
    }

    @Test
    public void cancellingTheRequestLeavesNoSession() throws Exception {
        MainActivity main = start();
        peer().ask("auto false");
        // Taken before the request so the peer's stored sessions can be compared afterwards.
        String peerSessions = peer.ask("sessions");
        PeerPhone.scan(main, peer.qr());
        main.findViewById(R.id.btn_connect_build).performClick();
        // Polls until the peer's dialog exists and its cancel button was tapped.
        PeerPhone.waitFor(() -> !"none".equals(peer.ask("cancel")));

        // This side's server must drop the pending session, and its database must hold no session
        // either.
        PeerPhone.waitFor(() -> service.server.sessions.isEmpty());
        assertEquals(peerSessions, peer.ask("sessions"));
        assertTrue(MessageRepository.SessionMessageStore.database.daoSession.getSessionDao().loadAll().isEmpty());
    }

    @Test
    public void theDashboardListsTheSessionAndATapReopensIt() throws Exception {
        MainActivity main = start();
        String id = peer().connect(main).sessionViewModel.sessionId.getValue();

        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
        AppStart.idle(Duration.ZERO);
        RecyclerView list = main.findViewById(R.id.session_list);
        // Exactly one item: only this test's session is listed.
        assertEquals(1, list.getChildCount());
        View item = list.getChildAt(0);
        assertEquals("Peer · P1 · peer", ((TextView) item.findViewById(R.id.session_title)).getText().toString());
        item.performClick();
        // The tap queues an intent for the session screen that carries the session's id.
        Intent reopened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySession.class.getName(), reopened.getComponent().getClassName());
        assertEquals(id, reopened.getStringExtra("session-id"));
    }

    @Test
    public void theSessionScreenShowsTheDelayAndTheFailureOnceThePeerHasGone() throws Exception {
        MainActivity main = start();
        ActivitySession session = peer().connect(main);
        // While the peer answers, the status view shows the delay as digits followed by ms, for
        // example "12ms".
        PeerPhone.waitFor(() -> AppStart.text(session, R.id.session_status_icon).matches("\\d+ms"));

        // Once the peer JVM ends, the status must turn to the connect-failure string within
        // waitFor's 20 seconds.
        peer.stop();
        PeerPhone.waitFor(() -> session.getString(R.string.tip_connect_fail).equals(AppStart.text(session, R.id.session_status_icon)));
    }

    @Test
    public void theWifiShareCodeServesTheAppsApk() throws Exception {
        MainActivity main = start();
        // The share entry queues the wifi-share screen's intent, and the screen is built from it.
        main.findViewById(R.id.entry_of_share).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        WifiShareActivity share = Robolectric.buildActivity(WifiShareActivity.class, intent).setup().get();
        AppStart.idle(Duration.ZERO);

        String url = AppStart.readQr(share.vMainCode);
        // The code must point at this side's own server on loopback, and the download must match
        // the installed APK at sourceDir byte for byte.
        assertEquals("http://127.0.0.1:" + service.server.port + "/share/self/archive", url);
        byte[] apk = Files.readAllBytes(new File(share.getApplicationInfo().sourceDir).toPath());
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }
}
