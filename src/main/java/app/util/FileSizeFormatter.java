package app.util;

import android.graphics.Color;

import com.quavetia.app.transfer.db.entity.Session;

import app.crypto.Codec;
import app.crypto.DualKeyFlatCodec;
import app.order.pay.CodeUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

/**
 * Small helpers shared by the screens: size and duration texts, a colour per name, address text,
 * the session codec.
 */
public class FileSizeFormatter {

    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    /**
     * Bytes as text: below 1024 in bytes ("512 B"), else one decimal in the largest unit that keeps
     * the number at 1 or more ("1.5 KB", "12.3 MB").
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.CHINA, "%.1f %s", value, UNITS[unit]);
    }

    /**
     * Seconds as a clock text: "01:35" below an hour, "1:02:05" from an hour on.
     */
    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /**
     * A colour for a name's icon: the same name always gets the same colour. The hue comes from
     * the name, at half saturation and value, like the contact icons.
     */
    public static int nameColor(String name) {
        int hash = name == null ? 0 : name.hashCode();
        return Color.HSVToColor(new float[]{Math.floorMod(hash, 360), 0.5F, 0.5F});
    }

    /**
     * The text of a raw IPv4 or IPv6 address, e.g. "192.168.1.5"; null when the bytes are no
     * address.
     */
    public static String formatAddress(byte[] rawAddress) {
        try {
            return InetAddress.getByAddress(rawAddress).getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }

    /**
     * The codec of a session's traffic: it encrypts with the peer's code and decrypts with this
     * phone's own, so the peer's codec of the same session reads what this one writes.
     */
    public static Codec createCodec(Session session) {
        return new DualKeyFlatCodec(CodeUtils.parse(session.getLocalCode()), CodeUtils.parse(session.getRemoteCode()));
    }
}
