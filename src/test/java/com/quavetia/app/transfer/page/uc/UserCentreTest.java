/*
 * Robolectric tests of the "me" page of MainActivity and the screens its rows open. Each test
 * works against the in-process BackendServer, which setUp resets so that requests, codes and
 * feedback never carry over between tests. Started intents are read from the Robolectric shadow,
 * and open() builds the target screen from such an intent after checking its class.
 * AppStart.idle(Duration.ZERO) follows each UI step so the pending work it drives is done before
 * anything is checked. confirm() and tip() find dialogs by their fragment tags, "dialog" and
 * "tip".
 */
package com.quavetia.app.transfer.page.uc;

import static com.quavetia.app.transfer.page.Screens.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.ll.app.dfly.R;
import com.quavetia.app.base.bo.user.UserAccount;
import com.quavetia.app.base.user.view.LoginActivity;
import com.quavetia.app.transfer.AppStart;
import com.quavetia.app.transfer.MainActivity;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.enums.MessageState;
import com.quavetia.app.transfer.enums.MessageType;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;
import com.quavetia.app.transfer.page.update.UpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.server.AccountRepository;
import app.transfer.database.repository.MessageRepository;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCentreTest {

    /**
     * The phone used both for the login and as the valid contact in the feedback test.
     */
    private static final String PHONE = "13800138000";

    private BackendServer backend;

    /**
     * The server is one shared instance, so reset() is what separates the tests.
     */
    @Before
    public void setUp() {
        backend = BackendServer.shared();
        backend.reset();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A wrong target fails here; otherwise Robolectric would build the given class whatever
        // the intent named.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppStart.idle(Duration.ZERO);
        return activity;
    }

    private static String tip(AppCompatActivity activity, String tag) {
        Fragment tip = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Null when no fragment carries that tag; a found fragment without arguments makes
        // requireArguments throw.
        return tip == null ? null : tip.requireArguments().getString("msg");
    }

    /** Taps the yes button of the activity's confirm dialog. */
    private static void confirm(AppCompatActivity activity) {
        // Throws, and fails the test, if no DialogFragment tagged "dialog" is attached, so callers
        // idle after opening the dialog.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.requireView().findViewById(R.id.dialog_btn_sure).performClick();
        AppStart.idle(Duration.ZERO);
    }

    /**
     * startService() runs before MainActivity is built. Selecting navigation_notifications shows
     * the page that holds the user header and the option rows the tests tap.
     */
    private static MainActivity openMeTab() {
        AppStart.startService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.idle(Duration.ZERO);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        AppStart.idle(Duration.ZERO);
        return main;
    }

    @Test
    public void theHeaderOpensTheUserInfoOfAHeldAccountWhoseExitLogsOut() throws Exception {
        MainActivity main = openMeTab();
        View header = main.findViewById(R.id.user_header_layout);
        header.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Signed in at the backend; the account held as the app holds one after a login.
        AccountRepository repository = AccountRepository.getInstance();
        // Asks the backend for a code first, so sentCode(PHONE) has a code to hand to phoneLogin;
        // saveResult keeps the returned session in localStore.
        repository.api.doRequestPhoneCode(PHONE, null, null).blockingGet();
        AccountRepository.saveResult(repository, repository.api.phoneLogin(PHONE, backend.sentCode(PHONE), null).blockingGet());
        // Kept because logout clears localStore.token, and the logout request must carry this same
        // token.
        String token = repository.localStore.token;
        // Set by hand with a name and phone, so UserInfoActivity has PHONE to show.
        repository.localStore.account = new Gson().fromJson("{\"user\":{\"name\":\"user1\",\"phone\":\"" + PHONE + "\"}}", UserAccount.class);

        header.performClick();
        // Captured so the same request can be answered at the end with receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        UserInfoActivity info = open(UserInfoActivity.class, started.intent);
        assertEquals(PHONE, ((TextView) info.findViewById(R.id.phone_number)).getText().toString());
        // Its refresh gets an account the backend could not sign: the app holds none from then on.
        await(() -> backend.lastRequest("/api/user/auth/update") != null && repository.getAccount() == null);

        info.findViewById(R.id.exit_layout).performClick();
        // Lets the exit row's confirm dialog attach before confirm() looks it up.
        AppStart.idle(Duration.ZERO);
        confirm(info);
        // await yields the recorded logout request once it exists; its token must be the one saved
        // at login.
        assertEquals(token, await(() -> backend.lastRequest("/api/user/auth/logout")).authToken);
        await(info::isFinishing);
        assertNull(repository.localStore.token);
        assertNull(repository.getAccount());

        // Answers the header's request as if UserInfoActivity finished with RESULT_OK; the page
        // must then show tip_not_login in nike_name.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        AppStart.idle(Duration.ZERO);
        assertEquals(main.getString(R.string.tip_not_login), AppStart.text(main, R.id.nike_name));
    }

    @Test
    public void eachRowOpensItsScreen() {
        MainActivity main = openMeTab();
        int[] rows = {R.id.opt_bar_1, R.id.opt_bar_2, R.id.opt_bar_3, R.id.opt_bar_4, R.id.opt_bar_5, R.id.opt_bar_6, R.id.opt_bar_7};
        List<String> opened = new ArrayList<>();
        for (int row : rows) {
            main.findViewById(row).performClick();
            opened.add(shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(Arrays.asList(ActivityAuthorizeGuide.class.getName(), UseGuideActivity.class.getName(),
                WifiShareActivity.class.getName(), ClearStorageActivity.class.getName(), OrderHistoryActivity.class.getName(),
                SuggestionActivity.class.getName(), AboutActivity.class.getName()), opened);
    }

    @Test
    public void feedbackReachesTheBackendButATooShortContactIsRefused() throws Exception {
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        activity.findViewById(R.id.suggestion_type_bug).performClick();
        AppStart.idle(Duration.ZERO);
        ((EditText) activity.findViewById(R.id.suggestion_content)).setText("Sending files stops at half way.");
        ((EditText) activity.findViewById(R.id.suggestion_contact)).setText("123456");
        View commit = activity.findViewById(R.id.suggestion_commit);
        commit.performClick();
        AppStart.idle(Duration.ZERO);
        // Refusal is seen only through the tip's "msg" argument.
        assertEquals("请填写联系方式", tip(activity, "tip"));

        // Refused feedback must not have been sent at all.
        assertTrue(backend.feedback().isEmpty());

        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tip")).dismiss();
        ((EditText) activity.findViewById(R.id.suggestion_contact)).setText(PHONE);
        commit.performClick();
        await(() -> !backend.feedback().isEmpty() && "提交成功".equals(tip(activity, "tip")));
        // Exactly one entry, so the refused attempt added nothing.
        assertEquals(1, backend.feedback().size());
        Map<String, Object> sent = backend.feedback().get(0);
        assertEquals("bug", sent.get("type"));
        assertEquals(PHONE, sent.get("contact"));
        assertEquals("Sending files stops at half way.", sent.get("content"));
    }

    @Test
    public void aGuideRowExpandsAndCollapses() {
        UseGuideActivity activity = Robolectric.buildActivity(UseGuideActivity.class).setup().get();
        UseGuideActivity.GuideItem item = activity.guideItems.get(1);
        View content = item.itemView.findViewById(R.id.item_content);

        item.itemView.performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(item.content, ((TextView) content.findViewById(R.id.content_text_view)).getText().toString());
        item.itemView.performClick();
        assertEquals(View.GONE, content.getVisibility());
    }

    @Test
    public void clearingStorageEmptiesTheSessionContent() {
        SessionMessage message = new SessionMessage();
        message.setSessionId("s1");
        message.setType(MessageType.file);
        message.setState(MessageState.sendSuccess);
        message.setSimpleData("{\"count\":1}");
        MessageRepository.SessionMessageStore.save(message, "[{\"name\":\"a.txt\"}]");

        ClearStorageActivity activity = Robolectric.buildActivity(ClearStorageActivity.class).setup().get();
        activity.vOpt1.performClick();
        AppStart.idle(Duration.ZERO);
        confirm(activity);

        assertEquals(0, MessageRepository.SessionMessageStore.database.daoSession.getSessionMessageDao().count());
        assertEquals(0, activity.extrasDir.listFiles().length);
        assertNull(MessageRepository.SessionMessageStore.getContent(message));
    }

    @Test
    public void aboutShowsTheNewerVersionWhoseApkIsCheckedAndInstalled() throws Exception {
        byte[] apk = "a newer build".getBytes();
        backend.publish(1, Integer.MAX_VALUE, "9.9.9", "fixes", apk);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView tipView = about.findViewById(R.id.update_version_tip);
        // The version check completes after setup, so the tip is awaited before its exact text is
        // compared.
        await(() -> tipView.getText().toString().contains("9.9.9"));
        assertEquals(about.getString(R.string.upgrade_prefix, "9.9.9"), tipView.getText().toString());

        about.findViewById(R.id.update_version_layout).performClick();
        UpdateActivity update = open(UpdateActivity.class, shadowOf(about).getNextStartedActivity());
        update.findViewById(R.id.btn_download).performClick();

        // await yields the installer intent once UpdateActivity has started it.
        Intent installer = await(() -> shadowOf(update).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        Uri uri = installer.getData();
        // Reading the bytes back through the URI shows that the file handed to the installer is
        // the downloaded one, byte for byte.
        try (InputStream in = update.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }
}
