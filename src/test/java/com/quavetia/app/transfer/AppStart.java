/*
 * Drives one run of the app under Robolectric from a plain main method. main runs the single JUnit
 * test. That test first makes the transfer service and registers its binder, then builds the
 * welcome screen, taps through to the main screen, and prints, decodes and snapshots what each
 * screen shows. The static helpers are shared with ConnectTest, MainActivityTest and PeerPhone.
 * Those classes call startService before building any screen that binds the service, and call idle
 * after every step, because work posted to the main looper only runs when its clock is moved.
 */
package com.quavetia.app.transfer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.welcome.WelcomeActivity;
import com.quavetia.app.transfer.service.transfer.TransferService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Starts the app the way Android would, with Robolectric as the host: the application, the
 * transfer service (Robolectric creates no services, so this does the host's part and hands the
 * service's binder to the screens that bind it), the welcome screen, agreeing, and the main screen
 * with its home tab. Prints what the screens show, writes a PNG of each under target/screens/,
 * and with -Dstart.seconds=N keeps the transfer server listening for N seconds, so that another
 * instance can connect to it.
 *
 * Run: mvn -q -B test-compile exec:exec -Dstart.seconds=0 (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Runs the test outside the test phase so the exec plugin can launch it. Each failure's stack
     * trace goes to stdout, and the exit status is 0 only when every test passed, so the calling
     * build fails otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The service is made before any screen, so the bind calls made while screens are created
        // are answered with its binder.
        TransferService service = startService();
        System.out.println("transfer server: " + service.server.serverInfo.getIps() + " port " + service.server.port);
        // setup() takes the activity through create, start, resume and visible; idling for zero
        // time then runs only what was already due, not delayed posts.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(Duration.ZERO);
        System.out.println("welcome: " + text(welcome, R.id.tip_body));
        shot(welcome, "welcome");

        MainActivity main = agreeAndEnter(welcome);
        System.out.println("device: " + text(main, R.id.local_device_info));
        // Decodes the home tab's QR image and prints its text; it prints null when the view holds
        // no bitmap.
        System.out.println("qr: " + readQr(main.findViewById(R.id.local_info)));
        shot(main, "main-home");

        // Read from -Dstart.seconds; an absent or non-numeric value gives 0, which skips the loop.
        long seconds = Long.getLong("start.seconds", 0L);
        if (seconds > 0) {
            System.out.println("listening for " + seconds + " s");
            // Each pass sleeps 50 ms of real time and moves the looper clock by the same 50 ms, so
            // callbacks the server posts from other threads get run, and delayed posts fall due at
            // about wall-clock pace. For example, 3 seconds is about 60 passes.
            long end = System.currentTimeMillis() + seconds * 1000L;
            while (System.currentTimeMillis() < end) {
                Thread.sleep(50);
                idle(Duration.ofMillis(50));
            }
        }
    }

    /** Creates the transfer service and answers every bind to it with its binder. */
    public static TransferService startService() {
        Application app = RuntimeEnvironment.getApplication();
        // create() calls only onCreate; onBind is then called directly with an intent naming the
        // service, and its binder answers every later bind of that component.
        TransferService service = Robolectric.buildService(TransferService.class).create().get();
        Intent intent = new Intent(app, TransferService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TransferService.class), service.onBind(intent));
        return service;
    }

    /** Taps the agreement's positive button, waits out the welcome screen and opens what it starts. */
    public static MainActivity agreeAndEnter(WelcomeActivity welcome) {
        // Two seconds of looper time must cover the delay before the welcome screen starts its
        // successor; a longer delay would leave next null and fail here.
        welcome.findViewById(R.id.tip_action_positive).performClick();
        idle(Duration.ofSeconds(2));
        // Robolectric does not launch started activities but queues their intents, so the main
        // screen is built from that intent, keeping its extras.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the welcome screen started nothing");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(Duration.ZERO);
        return main;
    }

    /** Runs what the main thread has due, after moving its clock on by the given time. */
    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Returns null when the id finds no view, or finds a view that is not a TextView.
     */
    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** Reads the QR code an image view shows, as a camera would; null when there is none. */
    public static String readQr(ImageView view) throws Exception {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Pixels are read row by row with stride w, so pixel (x, y) sits at index y*w + x; a
        // 300×300 bitmap gives 90000 ints.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The top 8 bits are alpha, and RGBLuminanceSource reads only the RGB bits, so every fully
        // transparent pixel is replaced by opaque white whatever RGB it held.
        for (int i = 0; i < pixels.length; i++) {
            // The code's light modules are transparent; on screen they show the white page.
            if ((pixels[i] >>> 24) == 0) {
                pixels[i] = 0xFFFFFFFF;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // PURE_BARCODE tells the reader the image holds only the code, so it skips searching for
        // it. decode throws when nothing reads, so an unreadable image fails the caller rather
        // than returning null.
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        return new MultiFormatReader().decode(image, hints).getText();
    }

    /** Writes what the activity's window shows to target/screens/NAME.png. */
    public static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view has a size only after setup laid it out; a zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored; if the directory cannot be made, the FileOutputStream
        // below throws.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screens/" + name + ".png");
    }
}
