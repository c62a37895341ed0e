package sms.list.vm;

import android.view.View;

/**
 * Shared stateless listener; setting it consumes clicks without doing anything.
 */
public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View v) {
        // Swallows the click without any action.
    }
}
