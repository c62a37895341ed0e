/*
 * Tests the screens that pick call logs and contacts to send, and the screens that save received
 * ones. receive() builds an incoming message the way an arriving one is stored: the summary as
 * JSON inside the message, and the full list through MessageRepository's store. A screen is
 * reached the way a user reaches it. card() makes a host activity and inflates a message card into
 * it, open() binds the message to that card, and tap() clicks the card and builds the screen from
 * the intent the host recorded. The session field links card() to tap(), so card() must run for
 * each screen before it is opened.
 */
package com.quavetia.app.transfer.page;

import static com.quavetia.app.transfer.page.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ll.app.dfly.R;
import com.quavetia.app.transfer.AppStart;
import com.quavetia.app.transfer.bo.call.CallLogInfo;
import com.quavetia.app.transfer.bo.contact.Contact;
import com.quavetia.app.transfer.bo.contact.ContactData;
import com.quavetia.app.transfer.bo.contact.ContactRaw;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.db.extra.CallLogSummary;
import com.quavetia.app.transfer.db.extra.ContactSumary;
import com.quavetia.app.transfer.enums.ContactDataType;
import com.quavetia.app.transfer.enums.MessageState;
import com.quavetia.app.transfer.enums.MessageType;
import com.quavetia.app.transfer.page.call.ActivitySelectCallLog;
import com.quavetia.app.transfer.page.call.save.ActivitySaveCallLog;
import com.quavetia.app.transfer.page.contact.input.ActivityContactImport;
import com.quavetia.app.transfer.page.contact.select.ActivityContactSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.contact.importer.ContactImportFragment;
import app.contact.importer.ContactImportNewFragment;
import app.contact.importer.ContactMergeFragment;
import app.session.holder.BaseMessageHolder;
import app.session.holder.CallLogMessageHolder;
import app.session.holder.ContactMessageHolder;
import app.transfer.database.repository.MessageRepository;
import app.util.FileSizeFormatter;

/**
 * Picking call logs and contacts to send, and saving received ones, against a call log and a
 * contacts provider of this phone (PhoneBook below, registered for their authorities).
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogAndContactTest {

    /**
     * The Robolectric application, used to grant runtime permissions and to reach the content
     * resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Host activity from the latest card() call; each call replaces the one before, and tap()
     * reads the started intent from it.
     */
    private Activity session;

    @Test
    public void theCallLogPickerListsNewestFirstAndReturnsThePicks() {
        // setupContentProvider registers a new PhoneBook under the call log authority, so each
        // test starts from empty tables.
        PhoneBook calls = Robolectric.setupContentProvider(PhoneBook.class, CallLog.AUTHORITY);
        // Calls are inserted with dates out of order (1, 3 and 2 million ms), so the expected rows
        // 10010, 95555, 10086 prove a newest-first sort rather than insertion order.
        calls.call("Ann", "10086", 1_000_000L);
        calls.call("Bob", "10010", 3_000_000L);
        calls.call(null, "95555", 2_000_000L);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);

        ActivitySelectCallLog picker = Robolectric.buildActivity(ActivitySelectCallLog.class).setup().get();
        AppStart.idle(Duration.ZERO);
        // Rows show the number in call_from even when the call has a cached name; Ann's row reads
        // 10086.
        assertEquals(Arrays.asList("10010", "95555", "10086"), texts(picker.vDataList, R.id.call_from));
        // Each row is followed by its one-pixel divider, not overlapped by the next row.
        assertEquals(picker.vDataList.getChildAt(0).getBottom() + 1, picker.vDataList.getChildAt(1).getTop());

        // Positions 0 and 2 hold Bob's and Ann's calls in the newest-first list, so the picks are
        // Bob then Ann.
        picker.vDataList.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.vDataList.findViewHolderForAdapterPosition(2).itemView.performClick();
        picker.findViewById(R.id.select_sure).performClick();
        AppStart.idle(Duration.ZERO); // butterknife takes the next click only after this

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> picked = new ArrayList<>();
        // The picks are read from the picker's static selectedCallLogs, not from a result intent.
        for (CallLogInfo info : ActivitySelectCallLog.selectedCallLogs) {
            picked.add(info.getName() + " " + info.getNumber());
        }
        assertEquals(Arrays.asList("Bob 10010", "Ann 10086"), picked);
    }

    @Test
    public void receivedCallLogsAreSavedOnceIntoTheCallLog() throws Exception {
        PhoneBook calls = Robolectric.setupContentProvider(PhoneBook.class, CallLog.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
        List<CallLogInfo> sent = new ArrayList<>();
        // Two incoming calls with the same date, differing only in number, make up what the peer
        // sent.
        for (String number : new String[]{"10086", "10010"}) {
            CallLogInfo info = new CallLogInfo();
            info.setNumber(number);
            info.setDate(1_000_000L);
            info.setType(CallLog.Calls.INCOMING_TYPE);
            sent.add(info);
        }
        // The summary carries the count of 2 that the save screen's button label is expected to
        // show.
        CallLogSummary summary = new CallLogSummary();
        summary.setCount(sent.size());
        SessionMessage message = receive(MessageType.callLog, summary, sent);

        ActivitySaveCallLog save = open(ActivitySaveCallLog.class, new CallLogMessageHolder(
                card(R.layout.msg_item_calllogs)), message);
        // Waits for the loaded list to enable the button before its label is read.
        await(() -> save.stateButton.isEnabled());
        assertEquals("导入(2)", save.stateButton.getText().toString());
        // After saving, the button disables itself and its label switches to the all-imported
        // text.
        save.stateButton.performClick();
        await(() -> !save.stateButton.isEnabled());
        assertEquals("已全部导入", save.stateButton.getText().toString());
        // Both calls must now be in the calls table, each with its own number and the incoming
        // type.
        assertEquals(2, calls.count("calls", "number IN (?, ?) AND type = ?", "10086", "10010", String.valueOf(CallLog.Calls.INCOMING_TYPE)));

        // Opening the same message again, through a new card and a new host, must list both calls
        // with the button already disabled.
        ActivitySaveCallLog again = open(ActivitySaveCallLog.class, new CallLogMessageHolder(
                card(R.layout.msg_item_calllogs)), message);
        await(() -> again.adapter.getItemCount() == 2);
        assertFalse(again.stateButton.isEnabled());
        // performClick runs the listener even on a disabled view, so this checks that saving skips
        // calls that are already in the log and the table stays at 2 rows.
        again.stateButton.performClick();
        AppStart.idle(Duration.ZERO);
        assertEquals(2, calls.count("calls", null));
    }

    @Test
    public void theContactPickerReturnsThePickedContactsWithTheirNumbers() throws Exception {
        // Contacts are inserted out of name order (Cat, Bob, Ann), so the expected list shows the
        // picker sorting by name.
        PhoneBook contacts = Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        contacts.contact("Cat", "444");
        contacts.contact("Bob", "222", "333");
        contacts.contact("Ann", "111");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);

        ActivityContactSelector picker = Robolectric.buildActivity(ActivityContactSelector.class).setup().get();
        // The contact list loads asynchronously, so the test waits until all three rows are there.
        await(() -> picker.adapter.getItemCount() == 3);
        assertEquals(Arrays.asList("Ann", "Bob", "Cat"), texts(picker.contactList, R.id.contact_name));

        // Bob (position 1) is tapped before Ann (position 0), yet the picks come back as Ann then
        // Bob, in list order rather than tap order.
        picker.contactList.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.contactList.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.vSelectSure.performClick();
        AppStart.idle(Duration.ZERO);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> picked = new ArrayList<>();
        for (Contact contact : ActivityContactSelector.selectedContacts) {
            // numbers() gathers the phone rows from all of the contact's raw contacts, so Bob's
            // two numbers appear together.
            picked.add(contact.getDisplayName() + " " + numbers(contact));
        }
        assertEquals(Arrays.asList("Ann [111]", "Bob [222, 333]"), picked);
    }

    @Test
    public void receivedContactsAreSortedIntoNewMergeAndExistingAndSaved() throws Exception {
        // The first provider stands for the peer's phone, and queryContacts reads from it the list
        // that is sent.
        PhoneBook peer = Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        peer.contact("Ann", "111");
        peer.contact("Bob", "222", "333");
        peer.contact("Cat", "444");
        // What the peer's picker reads from its phone book and sends; then this phone's own book.
        List<Contact> sent = FileSizeFormatter.queryContacts(app.getContentResolver());
        // The resolver reaches this second registration from here on: this phone's book, in which
        // Bob has only 222 and Cat matches exactly.
        PhoneBook contacts = Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // Bob's raw contact id is kept to count the phone rows merged into it later.
        long bob = contacts.contact("Bob", "222");
        contacts.contact("Cat", "444");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ContactSumary summary = new ContactSumary();
        summary.count = sent.size();
        SessionMessage message = receive(MessageType.contact, summary, sent);

        ActivityContactImport screen = open(ActivityContactImport.class, new ContactMessageHolder(
                card(R.layout.msg_item_contact)), message);
        // The three lists are read only once unchangedContacts has been set.
        await(() -> screen.viewModel.unchangedContacts.getValue() != null);
        ContactImportFragment tabs = (ContactImportFragment) screen.getSupportFragmentManager().findFragmentByTag("contact-import");
        // Ann is missing here, so she is new; Bob lacks 333, so he is merged; Cat matches, so she
        // already exists. Each tab title therefore shows 1.
        assertEquals(Arrays.asList("新导入 1", "合并 1", "已存在 1"), Arrays.asList(tabs.tabTitles));
        assertEquals("Ann", screen.viewModel.newContacts.getValue().get(0).getDisplayName());
        assertEquals("Bob", screen.viewModel.mergeContacts.getValue().get(0).name);
        assertEquals("Cat", screen.viewModel.unchangedContacts.getValue().get(0).getDisplayName());
        RecyclerView news = page(tabs, ContactImportNewFragment.class).importList;
        // The first row of the new-contacts list has a one-pixel bottom decoration as its divider.
        assertEquals(1, news.getLayoutManager().getBottomDecorationHeight(Screens.row(news, 0)));

        // Committing the new tab saves Ann, which takes raw_contacts from 2 to 3 and puts her
        // number 111 into data once.
        page(tabs, ContactImportNewFragment.class).getView().findViewById(R.id.btn_commit).performClick();
        await(() -> screen.importViewModel.finished.getValue());
        assertEquals(3, contacts.count("raw_contacts", null));
        assertEquals(1, contacts.count("data", "data1 = ?", "111"));
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("progress")).dismiss();
        AppStart.idle(Duration.ZERO);

        page(tabs, ContactMergeFragment.class).getView().findViewById(R.id.btn_commit).performClick();
        await(() -> screen.importViewModel.finished.getValue());
        // The merge adds the missing 333 to Bob's existing raw contact, so he has 2 phone rows
        // (222 and 333) under his id.
        assertEquals(2, contacts.count("data", "raw_contact_id = ? AND mimetype = ?",
                String.valueOf(bob), ContactDataType.Phone.typeString));
    }

    @Test
    public void aMessageClearedAwayOpensAnEmptyCallLogScreenAndTheLostContactsTip() throws Exception {
        CallLogSummary calls = new CallLogSummary();
        calls.setCount(1);
        // Each message claims one item, but its content is wiped before the screen opens.
        SessionMessage callMessage = receive(MessageType.callLog, calls, Arrays.asList(new CallLogInfo()));
        ContactSumary people = new ContactSumary();
        people.count = 1;
        SessionMessage contactMessage = receive(MessageType.contact, people, Arrays.asList(new Contact()));

        // openCleared deletes every stored message after binding, so the call log screen loads no
        // rows and disables its button.
        ActivitySaveCallLog save = openCleared(ActivitySaveCallLog.class, new CallLogMessageHolder(
                card(R.layout.msg_item_calllogs)), callMessage);
        await(() -> !save.stateButton.isEnabled());
        assertEquals(0, save.adapter.getItemCount());

        ActivityContactImport screen = openCleared(ActivityContactImport.class, new ContactMessageHolder(
                card(R.layout.msg_item_contact)), contactMessage);
        // With its message gone, the contact screen shows the lost-message tip instead of the
        // import tabs.
        DialogFragment tip = await(() -> (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tip"));
        assertEquals("消息已丢失\n无法导入", ((TextView) tip.requireView().findViewById(R.id.dialog_tip)).getText().toString());
    }

    @Test
    public void anInterruptedContactsPermissionRequestShowsThePermissionTip() throws Exception {
        PhoneBook contacts = Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        contacts.contact("Ann", "111");
        ContactSumary summary = new ContactSumary();
        summary.count = 1;
        // In this test the sent list is read from the same provider that serves as this phone's
        // book.
        SessionMessage message = receive(MessageType.contact, summary, FileSizeFormatter.queryContacts(app.getContentResolver()));

        ActivityContactImport screen = open(ActivityContactImport.class, new ContactMessageHolder(
                card(R.layout.msg_item_contact)), message);
        // The contacts permission is never granted here, so once the import fragment exists the
        // screen has asked for it.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("contact-import"));
        // The system delivers empty arrays when the request is interrupted.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        DialogFragment tip = await(() -> (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tip"));
        assertEquals("需要读写联系人权限", ((TextView) tip.requireView().findViewById(R.id.dialog_tip)).getText().toString());
    }

    /** Stores a message from the peer as ServletSession stores one that arrives. */
    private static SessionMessage receive(MessageType type, Object summary, Object content) {
        // Builds the message as an arriving one: state sendSuccess and local false mark a message
        // from the peer. The summary goes into simple data as JSON, and the full content is saved
        // beside the message as JSON through SessionMessageStore.
        SessionMessage message = new SessionMessage();
        message.setSessionId("peer-session");
        message.setType(type);
        message.setSimpleData(new Gson().toJson(summary));
        message.setTimeFirstSend(System.currentTimeMillis());
        message.setTimeReceived(System.currentTimeMillis());
        message.setState(MessageState.sendSuccess);
        message.setLocal(false);
        MessageRepository.SessionMessageStore.save(message, new Gson().toJson(content));
        return message;
    }

    /** A message card of the given layout, as the session screen's list makes one. */
    private View card(int layout) {
        // A plain activity hosts the card and records what the card starts; it is kept in session
        // for tap().
        session = Robolectric.buildActivity(Activity.class).setup().get();
        // The card is inflated into a FrameLayout parent that belongs to the host.
        return BaseMessageHolder.inflateContainer(new FrameLayout(session), layout);
    }

    /** Taps the message's card in the session list and opens the screen it starts. */
    private <T extends Activity> T open(Class<T> screen, BaseMessageHolder card, SessionMessage message) {
        card.bind(message, true);
        return tap(screen, card);
    }

    /**
     * Opens the card's screen after the stored messages were cleared while the card stayed in the
     * session list, as clearing the storage leaves it.
     */
    private <T extends Activity> T openCleared(Class<T> screen, BaseMessageHolder card, SessionMessage message) {
        card.bind(message, true);
        // Every stored message is deleted through the DAO while the card keeps the message it was
        // bound to.
        MessageRepository.SessionMessageStore.database.daoSession.getSessionMessageDao().deleteAll();
        return tap(screen, card);
    }

    /** Taps a bound card in the session list and opens the screen it starts. */
    private <T extends Activity> T tap(Class<T> screen, BaseMessageHolder card) {
        // Clicking the card's container must start the expected screen. That screen is then built
        // from the same intent and set up through onResume.
        card.msgContainer.performClick();
        Intent next = shadowOf(session).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        AppStart.idle(Duration.ZERO);
        return activity;
    }

    private static List<String> texts(RecyclerView list, int id) {
        // Idles first so the list lays out its rows. findViewHolderForAdapterPosition returns null
        // for rows that are not laid out, so every row must fit on screen.
        AppStart.idle(Duration.ZERO);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static List<String> numbers(Contact contact) {
        List<String> numbers = new ArrayList<>();
        for (ContactRaw raw : contact.getRawContacts()) {
            for (ContactData row : raw.getData()) {
                if (row.getType() == ContactDataType.Phone) {
                    // For a phone row, DATA1 holds the number.
                    numbers.add(row.getData(ContactsContract.Data.DATA1).text());
                }
            }
        }
        return numbers;
    }

    private static <T extends Fragment> T page(ContactImportFragment tabs, Class<T> type) {
        // Tabs are looked up by type among the child fragments; a tab that has not been created
        // ends in the AssertionError below.
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * The phone's call log or contacts provider: tables in an in-memory SQLite database, named by
     * the first path segment of the uri (calls; raw_contacts, data and the contacts they join).
     * A raw contact inserted without a contact id becomes a contact of its own.
     */
    public static class PhoneBook extends ContentProvider {

        /**
         * In-memory database created in onCreate, one for each registered provider, so tests never
         * share rows.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes SQLiteDatabase.create open an in-memory database.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, name, number, date INTEGER, duration INTEGER, type INTEGER)");
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, account_type, account_name,"
                    + " sourceid, display_name_source, display_name, display_name_alt, phonetic_name_style, phonetic_name,"
                    + " deleted INTEGER DEFAULT 0, raw_contact_is_user_profile INTEGER DEFAULT 0)");
            // The contacts view groups by contact_id, so without this trigger every raw contact
            // inserted with no contact id would fall into one NULL group.
            db.execSQL("CREATE TRIGGER own_contact AFTER INSERT ON raw_contacts WHEN new.contact_id IS NULL"
                    + " BEGIN UPDATE raw_contacts SET contact_id = new._id WHERE _id = new._id; END");
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype, data1, data2, data3,"
                    + " data4, data5, data6, data7, data8, data9, data10, data11, data12, data13, data14, data15)");
            // Gives one row per contact_id with its display name and a null photo uri.
            db.execSQL("CREATE VIEW contacts AS SELECT contact_id AS _id, display_name, NULL AS photo_uri"
                    + " FROM raw_contacts GROUP BY contact_id");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Queries the table or view named by the first path segment; an id at the end of the
            // uri adds no row filter.
            return db.query(uri.getPathSegments().get(0), projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insertOrThrow fails on an unknown table or column, and the new row id is appended to
            // the uri it returns.
            return ContentUris.withAppendedId(uri, db.insertOrThrow(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        /**
         * Every seeded call is outgoing and lasts 60 seconds; only the name, number and date vary.
         */
        void call(String name, String number, long date) {
            ContentValues values = new ContentValues();
            values.put(CallLog.Calls.CACHED_NAME, name);
            values.put(CallLog.Calls.NUMBER, number);
            values.put(CallLog.Calls.DATE, date);
            values.put(CallLog.Calls.DURATION, 60);
            values.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
            db.insertOrThrow("calls", null, values);
        }

        /** Adds a contact with a name row and one phone row a number; returns its raw contact id. */
        long contact(String name, String... numbers) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY, name);
            long raw = db.insertOrThrow("raw_contacts", null, values);
            // The values are reused: RAW_CONTACT_ID stays set for every phone row, while the
            // mimetype and DATA1 are overwritten each time.
            values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
            values.put(ContactsContract.Data.MIMETYPE, ContactDataType.Name.typeString);
            values.put(ContactsContract.Data.DATA1, name);
            db.insertOrThrow("data", null, values);
            for (String number : numbers) {
                values.put(ContactsContract.Data.MIMETYPE, ContactDataType.Phone.typeString);
                values.put(ContactsContract.Data.DATA1, number);
                values.put(ContactsContract.Data.DATA2, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                db.insertOrThrow("data", null, values);
            }
            return raw;
        }

        int count(String table, String where, String... args) {
            // A null where counts every row in the table.
            return (int) DatabaseUtils.queryNumEntries(db, table, where, args);
        }
    }
}
