/*
 * A shared click listener whose handler does nothing, so attaching it only makes a view consume
 * taps.
 */
package app.session.frag;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    public static final EmptyClickListener instance = new EmptyClickListener();

    @Override
    public final void onClick(View v) {
    }
}
