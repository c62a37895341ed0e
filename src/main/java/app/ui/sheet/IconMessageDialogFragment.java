/*
 * Shows a small dialog with a tip icon and an optional message, sized to its content over a
 * transparent, lightly dimmed window. newInstance stores the message and an auto-dismiss delay as
 * arguments. onViewCreated reads them, fills in the text and, when the delay is positive,
 * schedules dismissTask on the handler created in onCreate. onDestroy removes any pending task so
 * it cannot fire once the fragment is destroyed.
 */
package app.ui.sheet;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ll.app.dfly.R;
import androidx.fragment.app.DialogFragment;

public class IconMessageDialogFragment extends DialogFragment {

    /**
     * Stores msg and autoDismiss (ms) in the arguments so they come back on re-creation. An
     * autoDismiss of 0 or less means no timer.
     */
    public static IconMessageDialogFragment newInstance(String msg, long autoDismiss) {
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putLong("autoDismiss", autoDismiss);
        IconMessageDialogFragment fragment = new IconMessageDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created with no arguments, so it runs tasks on the looper of the thread that ran onCreate.
     */
    public Handler handler;
    public final Runnable dismissTask = new Runnable() {
        public void run() {
            // While isStateSaved() is true, the check is retried every 1000 ms. dismiss runs only once it is
            // false.
            if (IconMessageDialogFragment.this.isStateSaved()) {
                handler.postDelayed(this, 1000);
            } else {
                dismiss();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler exists only after onCreate. onDestroy and onViewCreated both use it, so they depend on onCreate having run
        // first.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_simple_message, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending dismiss, including one re-posted while state was saved.
        handler.removeCallbacks(dismissTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If getDialog() or its window is null, the window setup is skipped.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            // The transparent window background leaves only the layout's own drawing visible, and
            // a dim of 0.1 darkens the screen behind only slightly.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setDimAmount(0.1f);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ImageView icon = view.findViewById(R.id.dialog_icon);
        icon.setImageResource(R.drawable.svg_icon_tip);
        Bundle args = getArguments();
        String msg = args != null ? args.getString("msg") : null;
        // A null or empty msg leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(msg)) {
            TextView tip = view.findViewById(R.id.dialog_tip);
            tip.setText(msg);
        }
        long autoDismiss = args != null ? args.getLong("autoDismiss", 0) : 0;
        if (autoDismiss > 0) {
            // For example, 2000 closes the dialog about 2 s after the view is created, or later if
            // state is saved at that moment.
            handler.postDelayed(dismissTask, autoDismiss);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
