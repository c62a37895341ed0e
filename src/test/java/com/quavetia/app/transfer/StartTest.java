package com.quavetia.app.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.ServerInfo;
import com.quavetia.app.transfer.page.welcome.WelcomeActivity;
import com.quavetia.app.transfer.service.transfer.TransferService;
import com.quavetia.app.transfer.util.Codec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void agreeingEntersTheMainScreenWhoseQrCodeCarriesThisServer() throws Exception {
        TransferService service = AppStart.startService();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppStart.idle(Duration.ZERO);

        MainActivity main = AppStart.agreeAndEnter(welcome);
        assertTrue(welcome.isFinishing());

        String payload = AppStart.readQr(main.findViewById(R.id.local_info));
        assertNotNull(payload);
        byte[] json = Codec.decrypt(null, Codec.fromBase64(payload));
        ServerInfo info = new Gson().fromJson(new String(json, StandardCharsets.UTF_8), ServerInfo.class);
        assertEquals(service.server.port, info.getPort());
        assertEquals("127.0.0.1", info.getIps().get(0));
        assertEquals(info.getDevice().toString(), AppStart.text(main, R.id.local_device_info));
    }

    @Test
    public void withoutAgreeingTheWelcomeScreenStays() {
        AppStart.startService();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppStart.idle(Duration.ofSeconds(3));

        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.findViewById(R.id.ready_go).isEnabled());
        assertFalse(welcome.isFinishing());
    }
}
