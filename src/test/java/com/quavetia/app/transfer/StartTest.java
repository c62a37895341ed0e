package com.quavetia.app.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ll.app.dfly.R;
import com.quavetia.app.base.page.webview.WebViewActivity;
import com.quavetia.app.transfer.bo.ServerInfo;
import com.quavetia.app.transfer.page.update.UpdateActivity;
import com.quavetia.app.transfer.page.welcome.WelcomeActivity;
import com.quavetia.app.transfer.service.transfer.TransferService;
import com.quavetia.app.transfer.util.Codec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.backend.BackendServer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void agreeingEntersTheMainScreenWhoseQrCodeCarriesThisServer() throws Exception {
        // The returned service is kept so its server port can be compared with the port carried in
        // the QR code.
        TransferService service = AppStart.startService();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppStart.idle(Duration.ZERO);

        MainActivity main = AppStart.agreeAndEnter(welcome);
        assertTrue(welcome.isFinishing());

        String payload = AppStart.readQr(main.findViewById(R.id.local_info));
        assertNotNull(payload);
        // The decoding runs in the reverse of the encoding order: Base64 to bytes first, then
        // decryption, which gives UTF-8 JSON.
        byte[] json = Codec.decrypt(null, Codec.fromBase64(payload));
        ServerInfo info = new Gson().fromJson(new String(json, StandardCharsets.UTF_8), ServerInfo.class);
        assertEquals(service.server.port, info.getPort());
        // The first advertised address is expected to be loopback in this test environment.
        assertEquals("127.0.0.1", info.getIps().get(0));
        // The device line on the main screen must show the same text as the QR code's device, so
        // both come from one ServerInfo.
        assertEquals(info.getDevice().toString(), AppStart.text(main, R.id.local_device_info));
    }

    @Test
    public void aRequiredUpdateOpensTheUpdateScreenBesideTheMainScreen() {
        BackendServer backend = BackendServer.shared();
        backend.reset();
        // The release is published before the service starts, so the update check made after
        // agreeing finds it.
        backend.publish(2, 999, "9.9.9", "fixes", new byte[]{1, 2, 3});
        AppStart.startService();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppStart.idle(Duration.ZERO);

        welcome.findViewById(R.id.tip_action_positive).performClick();
        // Two seconds of looper time lets the update check answer before the started screens are
        // collected.
        AppStart.idle(Duration.ofSeconds(2));

        // A set is compared, so the order in which the main and update screens start does not
        // matter.
        Set<String> started = new HashSet<>();
        // getNextStartedActivity removes each intent it returns, so the loop drains every start
        // recorded on the welcome screen and stops on null.
        for (Intent intent; (intent = shadowOf(welcome).getNextStartedActivity()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        assertEquals(new HashSet<>(Arrays.asList(MainActivity.class.getName(), UpdateActivity.class.getName())), started);
        // The release is cleared again so it cannot reach later tests that share the backend.
        backend.reset();
    }

    @Test
    public void theAgreementLinkOpensItsPage() {
        AppStart.startService();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppStart.idle(Duration.ZERO);

        TextView body = welcome.findViewById(R.id.tip_body);
        Spanned text = (Spanned) body.getText();
        // The first clickable span in the body text is taken as the agreement link.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(body);

        Intent page = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The captured intent is replayed into a real WebViewActivity, so the URL its web view
        // loads can be compared with the contract_with_user string.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(welcome.getString(R.string.contract_with_user), shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void withoutAgreeingTheWelcomeScreenStays() {
        AppStart.startService();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Three seconds pass without a tap, which shows that no timer moves past the welcome
        // screen on its own.
        AppStart.idle(Duration.ofSeconds(3));

        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.findViewById(R.id.ready_go).isEnabled());
        assertFalse(welcome.isFinishing());
    }
}
