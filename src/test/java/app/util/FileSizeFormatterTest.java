/*
 * Checks FileSizeFormatter's size and duration text and its createCodec, which builds a Codec from
 * a Session's local and remote codes. Two sessions that mirror each other, where each phone's
 * local code is the other's remote code, decode each other's output in both directions, with or
 * without Base64. A third phone that shares only one code cannot decode, and gets null.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.quavetia.app.transfer.db.entity.Session;

import app.crypto.Codec;
import app.order.pay.CodeUtils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileSizeFormatterTest {

    @Test
    public void sizeTextUsesBytesBelowOneKilobyteThenOneDecimalInTheLargestUnit() {
        assertEquals("0 B", FileSizeFormatter.formatSize(0));
        assertEquals("1023 B", FileSizeFormatter.formatSize(1023));
        // 1024 is the first value shown in KB, so 1023 is the largest value still given in bytes.
        assertEquals("1.0 KB", FileSizeFormatter.formatSize(1024));
        // 1536 / 1024 = 1.5, shown with one decimal.
        assertEquals("1.5 KB", FileSizeFormatter.formatSize(1536));
        // 12,900,000 / 1,048,576 ≈ 12.30, which rounds to 12.3 MB.
        assertEquals("12.3 MB", FileSizeFormatter.formatSize(12_900_000L));
        assertEquals("2.0 GB", FileSizeFormatter.formatSize(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void durationTextIsMinutesAndSecondsBelowAnHourThenHoursFirst() {
        assertEquals("00:00", FileSizeFormatter.formatDuration(0));
        // 95 s is 1 minute 35 seconds, and both parts are zero-padded to two digits.
        assertEquals("01:35", FileSizeFormatter.formatDuration(95));
        assertEquals("59:59", FileSizeFormatter.formatDuration(3599));
        // 3725 s is 3600 + 120 + 5, so 1:02:05, with the hour unpadded and minutes and seconds
        // padded.
        assertEquals("1:02:05", FileSizeFormatter.formatDuration(3725));
    }

    @Test
    public void sessionCodecsOfTwoPhonesReadEachOtherAndNoOtherPhone() {
        byte[] codeA = newCode();
        byte[] codeB = newCode();
        // Phone B's session is phone A's with the two codes swapped, the way the two ends of one
        // session see each other.
        Codec phoneA = FileSizeFormatter.createCodec(session(codeA, codeB));
        Codec phoneB = FileSizeFormatter.createCodec(session(codeB, codeA));
        byte[] text = "{\"message\":{\"type\":\"text\"}}".getBytes(StandardCharsets.UTF_8);

        assertArrayEquals(text, phoneB.decode(phoneA.encode(text, false), false));
        assertArrayEquals(text, phoneA.decode(phoneB.encode(text, false), false));
        // Octet-stream bodies skip Base64 but stay encrypted.
        assertArrayEquals(text, phoneB.decode(phoneA.encode(text, true), true));

        Codec phoneC = FileSizeFormatter.createCodec(session(newCode(), codeA));
        // phoneC's local code differs from phoneB's, so decoding phoneA's output fails and yields
        // null rather than an exception.
        assertNull(phoneC.decode(phoneA.encode(text, false), false));
    }

    private static Session session(byte[] localCode, byte[] remoteCode) {
        Session session = new Session();
        // CodeUtils.format turns the raw 16 bytes into the string form that Session stores.
        session.setLocalCode(CodeUtils.format(localCode));
        session.setRemoteCode(CodeUtils.format(remoteCode));
        return session;
    }

    private static byte[] newCode() {
        byte[] code = new byte[16];
        // Sixteen fresh random bytes on every call, so each phone's code differs from the others.
        new SecureRandom().nextBytes(code);
        return code;
    }
}
