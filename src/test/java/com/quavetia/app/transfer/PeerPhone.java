/*
 * Runs the second phone of the connection tests and drives it from the first. In the child JVM,
 * main runs serve. serve shows the main screen, prints its QR text, then loops: it takes stdin
 * commands, idles its looper and builds any session screen the main screen starts. In the test
 * JVM, start launches the child and a daemon thread sorts its output into answers and log lines;
 * ask writes one command and waits for one answer. The static helpers scan, connect,
 * sessionStarted, nextScreen and waitFor drive this side's main screen and looper while the peer
 * answers.
 */
package com.quavetia.app.transfer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.google.gson.Gson;
import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.ResDescription;
import com.quavetia.app.transfer.busyness.transfer.session.MessagePack;
import com.quavetia.app.transfer.db.entity.Session;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.page.main.home.DialogSessionConfirm;
import com.quavetia.app.transfer.page.session.ActivitySession;
import com.quavetia.app.transfer.page.session.frag.FragSession;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

import app.net.storage.PrefsStore;
import app.transfer.database.repository.MessageRepository;
import app.transfer.session.view.SessionViewModel;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The other phone of the tests that connect two phones: a second instance of this app (brand
 * "Peer"), run under Robolectric in a child JVM started with the test JVM's class path and flags,
 * so it has its own database and transfer server on 127.0.0.1. It shows its main screen, opens
 * the session screens its main screen starts, and takes one command a line on stdin, answering
 * each with one line "peer> ..." on stdout (its first answer is the text of its QR code):
 * auto BOOL (the "auto-connect" setting), confirm / cancel (taps that button of the request's
 * confirm dialog; answers the dialog's title, or "none"), sessions (the id of the open session
 * screen, or "none", then the stored ids), list (the messages the open session screen lists, each
 * as stored: row and content), fetch HANDLER LOCATION (a resource of the other phone through the
 * session, as the save screens fetch it; Base64), echo (sends back every message it received).
 * It ends with its stdin.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PeerPhone {

    /**
     * Marks answer lines; the test side logs every other line of the child's output.
     */
    private static final String ANSWER = "peer> ";

    /**
     * Entry point of the child JVM that start() launches; the exit status is 0 only when serve
     * returned without failing.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(PeerPhone.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void serve() throws Exception {
        // Set before the service and screen are made, so the device info and QR they produce carry
        // these values.
        ShadowBuild.setBrand("Peer");
        ShadowBuild.setModel("P1");
        ShadowBuild.setDevice("peer");
        AppStart.startService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.idle(Duration.ZERO);
        // This first answer is what qr() reads on the test side.
        System.out.println(ANSWER + AppStart.readQr(main.findViewById(R.id.local_info)));

        BlockingQueue<String> commands = new LinkedBlockingQueue<>();
        // Reading stdin blocks, so it runs on its own thread and passes lines through the queue,
        // leaving the main thread free to idle the looper.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    commands.add(line);
                }
            } catch (IOException ignored) {
            }
            // An empty string marks the end of input, whether stdin closed or failed, and makes
            // serve return; a blank command line ends it the same way.
            commands.add("");
        });
        // Daemon, so a blocked read never keeps the JVM alive.
        reader.setDaemon(true);
        reader.start();
        ActivitySession session = null;
        while (true) {
            // Waits at most 20 ms for a command, then moves the looper 20 ms, so work posted to
            // the main thread keeps running while no command arrives.
            String command = commands.poll(20, TimeUnit.MILLISECONDS);
            AppStart.idle(Duration.ofMillis(20));
            // One started intent is taken per pass. A session-screen intent replaces the held
            // session screen; any other intent is dropped.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && new ComponentName(main, ActivitySession.class).equals(next.getComponent())) {
                session = Robolectric.buildActivity(ActivitySession.class, next).setup().get();
            }
            // Checked after idling, so work already due runs before serve returns.
            if ("".equals(command)) {
                return;
            }
            if (command != null) {
                String answer;
                try {
                    // Split into at most three parts, so a fetch location may contain spaces.
                    answer = answer(main, session, command.split(" ", 3));
                } catch (Exception | AssertionError e) {
                    answer = "failed: " + e;
                }
                System.out.println(ANSWER + answer);
            }
        }
    }

    private static String answer(MainActivity main, ActivitySession session, String[] command) throws Exception {
        switch (command[0]) {
            case "auto":
                // apply() updates the in-memory preferences at once, so the app's next read sees
                // the new value.
                PrefsStore.Holder.INSTANCE.prefs.edit().putBoolean("auto-connect", Boolean.parseBoolean(command[1])).apply();
                return "ok";
            case "confirm":
            case "cancel":
                // The confirm dialog is the main screen's fragment tagged "confirm"; without it no
                // request is waiting.
                DialogSessionConfirm dialog = (DialogSessionConfirm) main.getSupportFragmentManager().findFragmentByTag("confirm");
                if (dialog == null) {
                    return "none";
                }
                dialog.requireView().findViewById(command[0].equals("confirm") ? R.id.connection_opt_sure : R.id.connection_opt_cancel).performClick();
                // The title is read after the click, from the dialog's view field.
                return dialog.vConnectionTitle.getText().toString();
            case "sessions":
                // With no session screen held, "none" comes first; the stored ids follow in the
                // order loadAll returns them.
                StringBuilder ids = new StringBuilder(session == null ? "none" : session.sessionViewModel.sessionId.getValue());
                for (Session stored : MessageRepository.SessionMessageStore.database.daoSession.getSessionDao().loadAll()) {
                    ids.append(' ').append(stored.getSessionId());
                }
                return ids.toString();
            case "list":
                List<MessagePack> shown = new ArrayList<>();
                // Needs an open session screen; with none, session is null and the exception
                // becomes a "failed" answer.
                FragSession frag = (FragSession) session.getSupportFragmentManager().findFragmentById(R.id.fragment_root);
                for (SessionMessage message : frag.messageAdapter.messages) {
                    // Each listed message is looked up again by its id, so the answer shows what
                    // is stored; a missing row packs null with null content.
                    SessionMessage row = MessageRepository.SessionMessageStore.findMessage(message.getNonSenseId());
                    shown.add(MessagePack.pack(row, row == null ? null : MessageRepository.SessionMessageStore.getContent(row)));
                }
                // Gson writes the list as one line of JSON.
                return new Gson().toJson(shown);
            case "fetch":
                // command[2] is the location and command[1] the handler type; missing parts throw
                // and give a "failed" answer.
                ResDescription res = ResDescription.defaultRes(command[2]);
                res.setHandlerType(Integer.parseInt(command[1]));
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // blockingIterable waits on this thread for each chunk, so the looper does not
                // advance until the fetch ends.
                for (byte[] chunk : session.sessionViewModel.fetchResource(res).blockingIterable()) {
                    bytes.write(chunk);
                }
                // Base64 keeps binary content on one output line.
                return Base64.getEncoder().encodeToString(bytes.toByteArray());
            case "echo":
                SessionViewModel model = session.sessionViewModel;
                // The list is copied, so the loop covers only the messages present when the
                // command came.
                for (SessionMessage received : new ArrayList<>(model.messages.getValue())) {
                    // Only messages from the other phone go back, each as a new message with the
                    // same session, type, simple data and stored content.
                    if (!received.getLocal()) {
                        SessionMessage message = model.createMessage(received.getSessionId(), received.getType());
                        message.setSimpleData(received.getSimpleData());
                        model.sendMessage(MessagePack.pack(message, MessageRepository.SessionMessageStore.getContent(received)));
                    }
                }
                return "ok";
            default:
                return "unknown command";
        }
    }

    // The test's side.

    private Process process;
    /**
     * The child's stdin; closing it ends serve.
     */
    private Writer commands;
    /**
     * Filled by the reader thread and read by next(), one entry per answer line, in order.
     */
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    /**
     * Cached from the first answer.
     */
    private String qr;

    /**
     * Starts the peer's JVM; it answers once it is up.
     */
    public static PeerPhone start() throws IOException {
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        // Copies this JVM's flags and class path, so the child loads the same classes with the
        // same settings.
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(PeerPhone.class.getName());
        PeerPhone peer = new PeerPhone();
        // stderr is merged into stdout, so stack traces reach the reader thread and the pipe is
        // always drained.
        peer.process = new ProcessBuilder(command).redirectErrorStream(true).start();
        peer.commands = new OutputStreamWriter(peer.process.getOutputStream(), StandardCharsets.UTF_8);
        Thread reader = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(new InputStreamReader(peer.process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = out.readLine()) != null; ) {
                    // Lines without the prefix are echoed to this JVM's stderr.
                    if (line.startsWith(ANSWER)) {
                        peer.answers.add(line.substring(ANSWER.length()));
                    } else {
                        System.err.println("peer: " + line);
                    }
                }
            } catch (IOException ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        return peer;
    }

    /**
     * The text of the peer's QR code, as a camera reads it.
     */
    public String qr() throws Exception {
        if (qr == null) {
            // The long wait allows for the child JVM starting Robolectric and the app.
            qr = next(Duration.ofMinutes(3));
        }
        return qr;
    }

    public String ask(String command) throws Exception {
        // The QR answer is taken first, or it would be returned as this command's answer.
        qr();
        commands.write(command + "\n");
        // Without the flush, the command could sit in the writer's buffer.
        commands.flush();
        return next(Duration.ofSeconds(30));
    }

    private String next(Duration timeout) throws InterruptedException {
        String answer = answers.poll(timeout.toMillis(), TimeUnit.MILLISECONDS);
        if (answer == null) {
            // Tells a slow peer from one whose process has exited.
            throw new AssertionError("the peer did not answer" + (process.isAlive() ? "" : ": it ended"));
        }
        return answer;
    }

    public boolean isRunning() {
        return process.isAlive();
    }

    /**
     * Ends the peer, as a phone that leaves.
     */
    public void stop() throws Exception {
        // Closing stdin makes serve return on its empty line; a child still running after 10
        // seconds is killed.
        commands.close();
        if (!process.waitFor(10, TimeUnit.SECONDS)) {
            process.destroyForcibly().waitFor();
        }
    }

    /**
     * Scans a QR code on the home tab of the main screen: the camera screen hands back its text.
     */
    public static void scan(MainActivity main, String text) {
        // The scan button starts the camera screen for a result, and receiveResult hands back the
        // text under "result".
        main.findViewById(R.id.btn_scan).performClick();
        Intent camera = nextScreen(main);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("result", text));
        AppStart.idle(Duration.ZERO);
    }

    /**
     * Scans the peer's QR code, sends the request and opens the session screen the main screen
     * starts once the session is made (the peer accepts by itself while its "auto-connect" is on),
     * once the peer has opened it too.
     */
    public ActivitySession connect(MainActivity main) throws Exception {
        // With auto-connect on, the peer accepts without showing its dialog.
        ask("auto true");
        scan(main, qr());
        main.findViewById(R.id.btn_connect_build).performClick();
        Intent started = sessionStarted(main);
        String id = started.getStringExtra("session-id");
        // Each poll sends a command; the answer starts with the id once the peer has opened its
        // session screen.
        waitFor(() -> ask("sessions").startsWith(id));
        return Robolectric.buildActivity(ActivitySession.class, started).setup().get();
    }

    /**
     * Waits until the activity starts a session screen; what it started before is skipped.
     */
    public static Intent sessionStarted(Activity activity) throws Exception {
        // A one-element array lets the lambda store the intent it found.
        Intent[] started = new Intent[1];
        // Each poll consumes one queued intent, so other screens started in the meantime are lost.
        waitFor(() -> (started[0] = nextScreen(activity)) != null
                && new ComponentName(activity, ActivitySession.class).equals(started[0].getComponent()));
        return started[0];
    }

    /**
     * The next screen the activity started, or null; the host's permission requests are skipped.
     */
    public static Intent nextScreen(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /**
     * Runs this side's main thread until the condition holds; what the peer sends arrives on
     * other threads.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 20-second limit; each pass sleeps and moves the looper 20 ms, so the condition is
        // checked up to about 1000 times.
        long end = System.currentTimeMillis() + 20_000L;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            AppStart.idle(Duration.ofMillis(20));
        }
    }
}
