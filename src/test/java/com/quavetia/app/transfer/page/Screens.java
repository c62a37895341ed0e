/*
 * Polling helpers for screens whose results arrive from other threads. await drains the
 * Robolectric main looper, checks the supplier, and repeats every 10 ms until the supplier gives
 * something other than null or false, or until 30 seconds pass. row builds on await to wait until
 * a RecyclerView has a holder at a position.
 */
package com.quavetia.app.transfer.page;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Supplier;

/** Waiting for what a screen shows, when its work runs on io threads or the peer answers. */
public final class Screens {

    /**
     * Runs what is due on the main thread until the value is there (neither null nor false), and
     * returns it; io threads, the backend and the peer post there.
     */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // The deadline is fixed before the first check. Once it has passed, the next failing check
        // throws an AssertionError instead of returning.
        long end = System.currentTimeMillis() + 30_000L;
        shadowOf(Looper.getMainLooper()).idle();
        T got;
        // Boolean.FALSE.equals lets one loop serve both kinds of supplier: a boolean condition
        // waits for true, and any other supplier waits for non-null.
        while ((got = value.get()) == null || Boolean.FALSE.equals(got)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got;
    }

    /** The row shown at the position, once the list has laid out its latest items. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition gives null until the list has bound that position, so
        // await keeps idling until the row exists.
        return await(() -> list.findViewHolderForAdapterPosition(position)).itemView;
    }
}
