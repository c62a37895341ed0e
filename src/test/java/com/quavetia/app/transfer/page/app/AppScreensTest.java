/*
 * Robolectric tests of the app picker and the app install list. The first test installs fake
 * packages through the shadow package manager, then checks the picker's listing and the two picks
 * it returns. The second has the LoopbackPeer deliver an apks message whose APK sits on the peer's
 * disk, downloads it into the archive, and opens the installer. The third deletes every stored
 * message and checks that the install screen closes.
 */
package com.quavetia.app.transfer.page.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.app.AppInfo;
import com.quavetia.app.transfer.db.extra.AppSummary;
import com.quavetia.app.transfer.enums.MessageType;
import com.quavetia.app.transfer.page.LoopbackPeer;
import com.quavetia.app.transfer.page.Screens;
import com.quavetia.app.transfer.page.app.install.ActivityInstallAppList;
import com.quavetia.app.transfer.page.app.select.ActivitySelectApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.transfer.database.repository.MessageRepository;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    /**
     * As a rule, the peer service and its saved session exist before each test body runs and are
     * torn down after it.
     */
    @Rule
    public final LoopbackPeer peer = new LoopbackPeer();

    @Test
    public void installedNonSystemAppsAreListedByNameAndTwoPickedAreReturned() throws Exception {
        // Three user apps and one app flagged FLAG_SYSTEM. The labels mix letter case and script,
        // so the order asserted below covers more than plain ASCII.
        install("com.example.zebra", "Zebra", 0, "/data/app/zebra/base.apk");
        install("com.example.map", "地图", 0, "/data/app/map/base.apk");
        install("com.example.alpha", "alpha", 0, "/data/app/alpha/base.apk");
        install("com.android.settings", "Settings", ApplicationInfo.FLAG_SYSTEM, "/system/app/Settings/Settings.apk");

        ActivitySelectApp activity = Robolectric.buildActivity(ActivitySelectApp.class).setup().get();
        // The list loads off the main thread. await treats false as not ready, so this returns
        // once the adapter holds at least one app.
        Screens.await(() -> activity.adapter.getItemCount() > 0);
        List<String> names = new ArrayList<>();
        for (AppInfo app : activity.adapter.items) {
            names.add(app.getAppName());
        }
        // This app is one of them; the system's settings app is not.
        assertEquals(List.of("alpha", "地图", "Transfer", "Zebra"), names);
        // Positions 0 and 3 are "alpha" and "Zebra" in the asserted order, which is why the picked
        // packages are alpha and zebra.
        Screens.row(activity.vAppItem, 0).performClick();
        Screens.row(activity.vAppItem, 3).performClick();
        activity.vSelectSure.performClick();
        // Confirming finishes the activity. Waiting on isFinishing lets any posted work run before
        // the result is read.
        Screens.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<AppInfo> picked = new Gson().fromJson(shadowOf(activity).getResultIntent().getStringExtra("apps"),
                new TypeToken<List<AppInfo>>() {}.getType());
        List<String> packages = new ArrayList<>();
        for (AppInfo app : picked) {
            packages.add(app.getAppPackage());
        }
        // Sorted, so only which packages were picked is checked, not the order they come back in.
        Collections.sort(packages);
        assertEquals(List.of("com.example.alpha", "com.example.zebra"), packages);
    }

    @Test
    public void aReceivedApkIsDownloadedFromThePeerIntoTheArchiveAndATapStartsTheInstaller() throws Exception {
        byte[] apk = new byte[120_000];
        // A fixed seed gives the same APK bytes on every run, so a failure repeats.
        new Random(3).nextBytes(apk);
        AppInfo notes = new AppInfo();
        notes.setAppName("Notes");
        notes.setAppPackage("com.example.notes");
        notes.setVName("3.0");
        notes.setVCode(3);
        notes.setFileSize(apk.length);
        // The message names this path as the APK's source. The byte check below passes only if the
        // download fetches these bytes from the peer.
        notes.setSourceDir(peer.file("notes.apk", apk).getAbsolutePath());
        AppSummary summary = new AppSummary();
        summary.setCount(1);
        summary.setSizeInByte(apk.length);
        // The returned id belongs to this phone's received copy, which the install screen loads
        // through the messageId extra.
        long id = peer.receive(MessageType.apks, summary, Collections.singletonList(notes));

        ActivityInstallAppList activity = Robolectric.buildActivity(ActivityInstallAppList.class,
                new Intent().putExtra("messageId", id)).setup().get();
        // Selecting row 0 changes the sure button's text to show 1/1 picked; only then does the
        // test click it to start the download.
        Screens.row(activity.recyclerView, 0).performClick();
        Screens.await(() -> "已选择 1/1，点击下载".contentEquals(activity.vSelectSure.getText()));
        activity.vSelectSure.performClick();
        // Waits for both the finished text and a null downloadDisposable, so the file is complete
        // on disk before it is read.
        Screens.await(() -> "下载完成".contentEquals(activity.vSelectAll.getText()) && activity.downloadDisposable == null);

        // The archived name joins package and version code with an underscore: com.example.notes
        // and 3 give com.example.notes_3.apk.
        File archived = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("app_archive"), "com.example.notes_3.apk");
        assertArrayEquals(apk, Files.readAllBytes(archived.toPath()));
        TextView tip = Screens.row(activity.recyclerView, 0).findViewById(R.id.installed_tip);
        assertEquals("点击安装", tip.getText().toString());

        // A tap on a row that is already downloaded starts the installer instead of another
        // download.
        Screens.row(activity.recyclerView, 0).performClick();
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // Masking with the read-grant bit checks only that flag, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = installer.getData();
        // Reading through the content resolver proves the installer's uri resolves to exactly the
        // archived bytes.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }

    @Test
    public void theDownloadScreenOfAMessageClearedFromStorageCloses() {
        // An empty summary and app list are enough, because only whether the message exists
        // matters here.
        long id = peer.receive(MessageType.apks, new AppSummary(), new ArrayList<AppInfo>());
        // What clearing the storage in the user centre does.
        MessageRepository.SessionMessageStore.database.daoSession.getSessionMessageDao().deleteAll();

        ActivityInstallAppList activity = Robolectric.buildActivity(ActivityInstallAppList.class,
                new Intent().putExtra("messageId", id)).setup().get();
        // With the message rows deleted, the id finds nothing, and the screen is already finishing
        // when setup returns.
        assertTrue(activity.isFinishing());
    }

    /**
     * Registers a package with the shadow package manager so the picker's listing can see it.
     * Every fake app has version name 1.0, and flags decide whether it counts as a system app.
     */
    private static void install(String packageName, String label, int flags, String sourceDir) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = sourceDir;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
