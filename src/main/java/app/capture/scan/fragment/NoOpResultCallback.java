package app.capture.scan.fragment;

import f.d.c.q;
import f.d.c.r;

/**
 * Ignores possible result points.
 */
public final class NoOpResultCallback implements r {

    public static final NoOpResultCallback INSTANCE = new NoOpResultCallback();

    @Override
    public final void a(q point) {
    }
}
