/*
 * Checks the main screen on its own. Each test gets a fresh service and main screen from start(),
 * then drives the bottom bar, the runtime-permission flow or the network callback. It idles the
 * main looper after each step, so posted fragment transactions and dialogs have run before the
 * assertions.
 */
package com.quavetia.app.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.main.dashboard.DashboardFragment;
import com.quavetia.app.transfer.page.main.home.HomeFragment;
import com.quavetia.app.transfer.page.main.notifications.NotificationsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Rebuilt before every test.
     */
    private MainActivity main;

    @Before
    public void start() {
        AppStart.startService();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.idle(Duration.ZERO);
    }

    /**
     * The child fragment the navigation host marks primary, which is the tab on screen.
     */
    private Fragment shownTab() {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void theBottomBarSwitchesBetweenTheThreeTabs() {
        BottomNavigationView bar = main.findViewById(R.id.nav_view);
        // Three menu items, with home shown first.
        assertEquals(3, bar.getMenu().size());
        assertEquals(HomeFragment.class, shownTab().getClass());

        bar.setSelectedItemId(R.id.navigation_dashboard);
        AppStart.idle(Duration.ZERO);
        assertEquals(DashboardFragment.class, shownTab().getClass());

        bar.setSelectedItemId(R.id.navigation_notifications);
        AppStart.idle(Duration.ZERO);
        assertEquals(NotificationsFragment.class, shownTab().getClass());
    }

    @Test
    public void aDeniedPermissionShowsTheTipAndClosingItAsksAgain() {
        ShadowActivity shadow = shadowOf(main);
        // The main screen asks for permissions during setup, and Robolectric records that request
        // instead of showing a system dialog.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertNotNull(request);
        // A result array as long as the request, with every entry denied.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);

        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        AppStart.idle(Duration.ZERO);
        DialogFragment tip = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("tip");
        assertNotNull(tip);
        // Showing the tip must not ask again: the last request is still the same object.
        assertSame(request, shadow.getLastRequestedPermission());

        tip.dismiss();
        AppStart.idle(Duration.ZERO);
        // Dismissing the tip makes a new request, which is recorded as a different object.
        assertNotSame(request, shadow.getLastRequestedPermission());
    }

    @Test
    public void aCancelledPermissionRequestShowsTheTipAsADenialDoes() {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // A cancelled request comes back with both arrays empty.
        main.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        AppStart.idle(Duration.ZERO);
        // An empty result must raise the tip just as an all-denied one does.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tip"));
    }

    @Test
    public void aNetworkChangeRefreshesTheQrCode() throws Exception {
        ImageView qr = main.findViewById(R.id.local_info);
        String before = AppStart.readQr(qr);
        assertNotNull(before);

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity shadow keeps the callbacks the screen registered; calling onAvailable
        // on each reports the active network as the system would.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        AppStart.idle(Duration.ZERO);

        String after = AppStart.readQr(qr);
        assertNotNull(after);
        // The new text must differ from the first, so a refresh that draws the same content fails.
        assertNotEquals(before, after);
    }
}
