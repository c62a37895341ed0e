/*
 * Shared helpers in three groups: text formatting (sizes, durations, addresses and name colours),
 * reading the phone's contacts, and order payment. queryContacts joins three ContactsContract
 * queries in memory: raw contacts, then their data rows, then the contacts that group them.
 * createCodec builds a session's codec from its two stored hex codes. The payment helpers return
 * RxJava Singles that start a payment, poll an order's state, or fetch what a paid order unlocks.
 */
package app.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.ContactsContract;

import com.quavetia.app.transfer.bo.contact.Contact;
import com.quavetia.app.transfer.bo.contact.ContactData;
import com.quavetia.app.transfer.bo.contact.ContactRaw;
import com.quavetia.app.transfer.db.entity.Session;

import app.crypto.Codec;
import app.crypto.DualKeyFlatCodec;
import app.order.pay.CodeUtils;
import app.order.pay.FinalOrderStateFilter;
import app.order.pay.GreaterThanThreeFilter;
import app.order.pay.OrderCompletedCheck;
import app.order.pay.OrderStatusLoader;
import app.order.pay.PaymentTask;
import app.order.pay.SafeDataSaver;
import app.order.pay.UserAccountValidator;
import app.net.api.ApiClient;
import app.net.api.SafeDataMapper;
import app.server.AccountRepository;
import app.server.ProfileResultMapper;
import app.transfer.auth.DeviceAuthChecker;
import app.utils.error.SdkException;

import android.app.Activity;

import com.quavetia.app.base.bo.OrderState;
import com.quavetia.app.base.bo.net.SafeData;
import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.enums.AuthType;
import com.quavetia.app.transfer.enums.ClientPayState;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import app.order.pay.ContactNameComparator;
import app.order.pay.PinyinComparator;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Small helpers shared by the screens: size and duration texts, a colour per name, address text,
 * the session codec.
 */
public class FileSizeFormatter {

    /**
     * Starts at KB, because sizes under 1024 bytes never reach the unit loop.
     */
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
        // Divides while the value is 1024 or more and stops at TB: 1536 gives 1.5 KB, 5 * 1024^3
        // gives 5.0 GB, and 2048 TB stays "2048.0 TB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.CHINA fixes '.' as the decimal point, so the text does not change with the
        // device's language.
        return String.format(Locale.CHINA, "%.1f %s", value, UNITS[unit]);
    }

    /**
     * Seconds as a clock text: "01:35" below an hour, "1:02:05" from an hour on.
     */
    public static String formatDuration(long seconds) {
        // For example, 3725 seconds give 1 hour, 2 minutes and 5 seconds, "1:02:05"; 95 seconds
        // give "01:35".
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
        // A null name gives hash 0 and so hue 0. floorMod keeps the hue in 0..359 for negative
        // hashes too: -7 gives 353, where % would give -7.
        int hash = name == null ? 0 : name.hashCode();
        return Color.HSVToColor(new float[]{Math.floorMod(hash, 360), 0.5F, 0.5F});
    }

    /**
     * The phone's contacts, each with its raw contacts and their data rows (kinds of
     * ContactDataType only), in pinyin order of the name. Raw contacts without data rows and
     * contacts left without raw contacts are dropped.
     */
    public static List<Contact> queryContacts(ContentResolver resolver) {
        // First pass: raw contacts not marked deleted, keyed by their id; LinkedHashMap keeps the
        // cursor's order.
        Map<Long, ContactRaw> raws = new LinkedHashMap<>();
        try (Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, ContactRaw.projections,
                ContactsContract.RawContacts.DELETED + "=?", new String[]{"0"}, null)) {
            // ContentResolver.query may return null, and a null cursor leaves the map empty.
            while (cursor != null && cursor.moveToNext()) {
                ContactRaw raw = ContactRaw.parse(cursor);
                raws.put((long) raw.get_ID(), raw);
            }
        }
        try (Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, ContactData.projections, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // The first projected column is taken as the raw contact id. Rows of raw contacts
                // not kept above, and rows that parse gives null for, are skipped.
                ContactRaw raw = raws.get(cursor.getLong(0));
                ContactData row = raw == null ? null : ContactData.parse(cursor);
                if (row != null) {
                    raw.appendData(row);
                }
            }
        }
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        // Third pass: each contact's id, name and photo; their raw contacts are added below.
        String[] columns = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY, ContactsContract.Contacts.PHOTO_URI};
        try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Contact contact = new Contact();
                contact.setId(cursor.getLong(0));
                contact.setDisplayName(cursor.getString(1));
                contact.setPhotoUri(cursor.getString(2));
                contacts.put(contact.getId(), contact);
            }
        }
        for (ContactRaw raw : raws.values()) {
            // Raw contacts left without data rows add nothing to any contact.
            if (raw.isEmpty()) {
                continue;
            }
            raw.sortData();
            Contact contact = contacts.get((long) raw.getCONTACT_ID());
            // A raw contact not (yet) joined into a contact is shown under its own name.
            if (contact == null) {
                contact = new Contact();
                contact.setId(raw.getCONTACT_ID());
                contact.setDisplayName(raw.getDISPLAY_NAME_PRIMARY());
                contacts.put(contact.getId(), contact);
            }
            // A contact joined from several raw contacts collects all of them here.
            contact.getRawContacts().add(raw);
        }
        List<Contact> list = new ArrayList<>();
        for (Contact contact : contacts.values()) {
            // Contacts that got no raw contact with data rows are dropped.
            if (!contact.getRawContacts().isEmpty()) {
                list.add(contact);
            }
        }
        // The final order comes only from this sort; the query order above is not kept.
        Collections.sort(list, new ContactNameComparator(new PinyinComparator()));
        return list;
    }

    /**
     * The phone's contacts as queryContacts gives them; the import compares received contacts
     * with these.
     */
    public static List<Contact> readContacts(ContentResolver resolver) {
        return queryContacts(resolver);
    }

    /**
     * The text of a raw IPv4 or IPv6 address, e.g. "192.168.1.5"; null when the bytes are no
     * address.
     */
    public static String formatAddress(byte[] rawAddress) {
        try {
            // getByAddress accepts 4 or 16 bytes and throws UnknownHostException for any other
            // length, which becomes null here; no network lookup is made.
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
        // Both codes are stored as hex text and parsed back to bytes; a malformed one throws
        // IllegalArgumentException.
        return new DualKeyFlatCodec(CodeUtils.parse(session.getLocalCode()), CodeUtils.parse(session.getRemoteCode()));
    }

    /**
     * Pays an order in the app of its pay type (WeChat or Alipay), then follows the order on the
     * server: payed once the server has it complete (or the pay app reports success), cancel when
     * it is closed otherwise or the pay app reports cancel or failure. Runs on the io scheduler,
     * since Alipay blocks and the order is polled.
     */
    public static Single<ClientPayState> startPay(Activity activity, OrderPayInfo payInfo) {
        // Single.create runs PaymentTask again for every subscriber, with the order id as text,
        // and subscribeOn moves that work to the io scheduler.
        return Single.create(new PaymentTask(activity, payInfo, String.valueOf(payInfo.getOrderId())))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Asks the server for the order's state right away and then every 3 seconds, 5 times at most,
     * until the state is final: true when the order is complete. An order closed otherwise fails
     * with SdkException, one still open after the last query with NoSuchElementException.
     */
    public static Single<Boolean> queryOrder(OrderPayInfo payInfo) {
        // One loader serves every tick and is given the tick count, starting at 0.
        final OrderStatusLoader loader = new OrderStatusLoader(payInfo);
        // interval ticks on RxJava's computation scheduler. concatMap runs one query at a time, in
        // tick order. The first final state ends the chain and stops the timer, since firstOrError
        // cancels the rest.
        return Flowable.interval(0, 3, TimeUnit.SECONDS)
                .takeUntil(GreaterThanThreeFilter.INSTANCE)
                // A slow query must not fail the timer; the few ticks wait their turn.
                .onBackpressureBuffer()
                .concatMap(count -> (Flowable<OrderState>) loader.apply(count))
                .filter(FinalOrderStateFilter.INSTANCE)
                .map(OrderCompletedCheck.INSTANCE)
                .firstOrError()
                .map(complete -> {
                    // A final state that is not complete fails the Single instead of giving false,
                    // so subscribers see only true or an error.
                    if (!complete) {
                        throw new SdkException("订单未完成");
                    }
                    return true;
                });
    }

    /**
     * Fetches what a paid order unlocks, from the server only. A device order: the server-signed
     * licence of this device, written to the file DeviceAuthChecker checks. A VIP order: the
     * account again, stored as a login stores it. True once stored; a refusal fails it.
     */
    public static Single<Boolean> fetchAuthInfo(OrderPayInfo payInfo, DeviceAuthChecker checker) {
        // The constant comes first, so a null auth type takes the account branch instead of
        // throwing.
        if (AuthType.device.equals(payInfo.getAuthType())) {
            // The order id and this device's android id go to the server; SafeDataMapper unwraps
            // the reply, and SafeDataSaver stores it.
            return ApiClient.Holder.INSTANCE.api.fetchDeviceAuth(payInfo.getOrderId(), checker.deviceInfo.androidId)
                    .map(result -> (SafeData) SafeDataMapper.INSTANCE.apply(result))
                    .map(new SafeDataSaver(checker))
                    .subscribeOn(Schedulers.io());
        }
        // Any other auth type refreshes the account from the server. ProfileResultMapper and then
        // UserAccountValidator turn the reply into the Boolean result.
        AccountRepository repository = AccountRepository.getInstance();
        return repository.api.updateAccount()
                .map(new ProfileResultMapper(repository))
                .map(UserAccountValidator.INSTANCE)
                .subscribeOn(Schedulers.io());
    }
}
