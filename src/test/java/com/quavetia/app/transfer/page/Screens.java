package com.quavetia.app.transfer.page;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

/** Waiting for what a screen shows, when its work runs on io threads or the peer answers. */
public final class Screens {

    /** Runs what is due on the main thread until the condition holds; io threads and the peer post there. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000L;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The row shown at the position, once the list has laid out its latest items. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
