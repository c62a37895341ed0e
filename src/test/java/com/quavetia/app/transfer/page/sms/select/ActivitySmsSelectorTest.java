/*
 * Robolectric tests that drive ActivitySmsSelector from seeded messages to its on-screen results.
 * HostProvider is registered under the SMS authority, and in the export test also under the
 * documents authority. sms() then inserts rows through the app's resolver before the activity is
 * built, so its box pages load those rows. The helpers find each SmsListFragment among the
 * activity's fragments by its category. Screens.await is handed the conditions to wait for, and
 * the value it returns is used as the found page or request. READ_SMS is granted before setup in
 * the export test and only afterwards in the select-all test; that order is what each test
 * exercises.
 */
package com.quavetia.app.transfer.page.sms.select;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.Telephony;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quavetia.app.transfer.page.HostProvider;
import com.quavetia.app.transfer.page.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sms.box.SmsBoxType;
import sms.list.ui.SmsListFragment;

@RunWith(RobolectricTestRunner.class)
public class ActivitySmsSelectorTest {
    /**
     * Authority of the external-storage documents provider; HostProvider is registered under it,
     * so the CSV the activity writes can be read back through read().
     */
    private static final String DOCUMENTS = "com.android.externalstorage.documents";
    /**
     * CODE_TIME is later than SENT_TIME (…300_000 > …200_000 ms), so a newest-first export puts
     * the received code message ahead of the sent one; both values also build the expected date
     * columns.
     */
    private static final long CODE_TIME = 1_700_000_300_000L;
    private static final long SENT_TIME = 1_700_000_200_000L;

    /**
     * One resolver serves both seeding and reading back, so the test sees the same providers the
     * activity queries.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void twoPickedOfThreeSmsAreExportedToTheChosenDocumentNewestFirst() throws Exception {
        // Providers must be registered before sms() inserts, or the inserts would have no provider
        // under these authorities.
        Robolectric.setupContentProvider(HostProvider.class, Telephony.Sms.CONTENT_URI.getAuthority());
        Robolectric.setupContentProvider(HostProvider.class, DOCUMENTS);
        // Granted before the activity is built, so the pages can load without a permission round
        // trip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        sms(Telephony.Sms.MESSAGE_TYPE_SENT, "13800000000", "晚上见", SENT_TIME);
        sms(Telephony.Sms.MESSAGE_TYPE_INBOX, "95555", "您的验证码是 4821", CODE_TIME);
        sms(Telephony.Sms.MESSAGE_TYPE_INBOX, "13900000000", "明天开会", 1_700_000_100_000L);

        ActivitySmsSelector activity = Robolectric.buildActivity(ActivitySmsSelector.class).setup().get();
        // The sent message is the only one of type SENT, so the outbox's first row is that
        // message.
        tapFirstRow(activity, SmsBoxType.outbox);
        // Relies on the pager's pages following SmsBoxType's declaration order, since the ordinal
        // is used as the page index.
        activity.vCategoryPager.setCurrentItem(SmsBoxType.inboxValidate.ordinal());
        // The message from 95555 is expected to be sorted into the inboxValidate box; tapFirstRow
        // waits until that page has rows.
        tapFirstRow(activity, SmsBoxType.inboxValidate);
        activity.vBtnSelect.performClick();

        // Reads, and removes, the intent the select button started for a result.
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        assertEquals("text/csv", create.getType());
        Uri document = DocumentsContract.buildDocumentUri(DOCUMENTS, "primary:Download/sms.csv");
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(document));
        // The result layout and the file contents may become ready separately, so both are waited
        // for. read() gives "" while the document cannot be opened, which keeps the wait going.
        Screens.await(() -> activity.vSaveResultLayout.getVisibility() == View.VISIBLE && !read(document).isEmpty());

        // The name shown after saving must be the title suggested in the create intent.
        assertEquals(create.getStringExtra(Intent.EXTRA_TITLE), activity.vSaveName.getText().toString());
        // A header row, then one row per picked message, newest first, each line ended by CRLF.
        assertEquals("类型,时间,发/收件人,内容\r\n"
                + "收件," + date(CODE_TIME) + ",95555,您的验证码是 4821\r\n"
                + "发件," + date(SENT_TIME) + ",13800000000,晚上见\r\n", read(document));
    }

    @Test
    public void selectAllBeforeTheSmsHaveLoadedSelectsNothingAndAfterwardsTheWholeBox() throws Exception {
        // Only the SMS authority is needed, because nothing is exported here.
        Robolectric.setupContentProvider(HostProvider.class, Telephony.Sms.CONTENT_URI.getAuthority());
        sms(Telephony.Sms.MESSAGE_TYPE_INBOX, "13900000000", "明天开会", 1_700_000_100_000L);
        sms(Telephony.Sms.MESSAGE_TYPE_INBOX, "13700000000", "收到", 1_700_000_150_000L);
        sms(Telephony.Sms.MESSAGE_TYPE_SENT, "13800000000", "晚上见", SENT_TIME);

        // READ_SMS is still being asked for, so nothing has loaded when the user taps.
        ActivitySmsSelector activity = Robolectric.buildActivity(ActivitySmsSelector.class).setup().get();
        // Uses page(), which does not wait for rows; none can load before the permission is
        // granted.
        SmsListFragment page = page(activity, SmsBoxType.inboxOther);
        page.selectAllButton.performClick();
        page.cancelAllButton.performClick();
        // Runs posted main-thread work so the status text reflects both taps.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 / 0", page.selectStatusText.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        // Robolectric does not answer the permission request itself, so the result is delivered by
        // hand with the request code of the activity's last permission request.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Both inbox messages, neither of which is a code message, are expected in inboxOther; the
        // sent one belongs to another box.
        Screens.await(() -> page.adapter.getItemCount() == 2);
        page.selectAllButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 / 2", page.selectStatusText.getText().toString());
        // The activity's status counts picks against every loaded message: 2 picked of 3 seeded.
        assertEquals("2 / 3", activity.vSelectStatus.getText().toString());
    }

    private void sms(int type, String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.TYPE, type);
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.DATE, date);
        resolver.insert(Telephony.Sms.CONTENT_URI, values);
    }

    /**
     * The one-element array lets the lambda store the page it found. The condition holds only once
     * the page exists and its adapter has rows, so the click never lands on an empty list. If
     * several fragments match, the last one scanned wins.
     */
    private static void tapFirstRow(ActivitySmsSelector activity, SmsBoxType box) throws InterruptedException {
        SmsListFragment[] page = new SmsListFragment[1];
        Screens.await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SmsListFragment && ((SmsListFragment) fragment).category == box) {
                    page[0] = (SmsListFragment) fragment;
                }
            }
            return page[0] != null && page[0].adapter.getItemCount() > 0;
        });
        Screens.row(page[0].smsRecyclerView, 0).performClick();
    }

    /**
     * Returns the first fragment of that category, or null while none is attached yet; it does not
     * wait for rows.
     */
    private static SmsListFragment page(ActivitySmsSelector activity, SmsBoxType box) throws InterruptedException {
        return Screens.await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SmsListFragment && ((SmsListFragment) fragment).category == box) {
                    return (SmsListFragment) fragment;
                }
            }
            return null;
        });
    }

    /**
     * An IOException gives "", the same as an empty file, so callers treat both as not yet
     * written.
     */
    private String read(Uri document) {
        try (InputStream in = resolver.openInputStream(document)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Formats with the JVM's default time zone, so the expected strings match only if the activity
     * formats its time column the same way.
     */
    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
