package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ll.app.dfly.R;

import androidx.fragment.app.DialogFragment;
import com.google.gson.Gson;

import java.util.Objects;

/**
 * yes or no dialog
 */
public class YesNoDialogFragment extends DialogFragment {
    public Handler handler;
    public DialogInterface.OnClickListener clickListener;
    public DialogInfo info;

    /**
     * 生成实例
     *
     * @param info 对话框信息
     * @return 实例
     */
    public static YesNoDialogFragment newInstance(DialogInfo info) {
        Bundle bundle = new Bundle();
        // info is turned into a string with Gson under the key "info"; onCreate reads the same key back
        // into DialogInfo, so the key and class must match.
        bundle.putString("info", new Gson().toJson(info));
        YesNoDialogFragment fragment = new YesNoDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_yes_or_no, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        Objects.requireNonNull(arguments);
        String strInfo = arguments.getString("info");
        info = new Gson().fromJson(strInfo, DialogInfo.class);
        // handler is created here, so onDestroy and dismissRunnable depend on onCreate having run first.
        handler = new Handler();
    }

    /**
     * Re-checks every 1000 ms while isStateSaved() is true, and calls dismiss() once isStateSaved() returns
     * false.
     */
    public final Runnable dismissRunnable = new Runnable() {
        public void run() {
            if (!YesNoDialogFragment.this.isStateSaved()) {
                YesNoDialogFragment.this.dismiss();
            } else {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending dismissRunnable so it cannot run after onDestroy.
        handler.removeCallbacks(dismissRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = this.getDialog();
        // The window is null while getDialog() is null, and then the layout tweaks are skipped.
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Wrap-content size, a transparent background and a light 0.1 dim give a small
            // floating card.
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.1F);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without info nothing is bound, and dismiss() is called instead.
        if (info == null) {
            dismiss();
            return;
        }
        TextView btn = view.findViewById(R.id.dialog_title);
        btn.setText(info.title);
        btn = view.findViewById(R.id.dialog_sub_title);
        btn.setText(info.subTitle);
        btn = view.findViewById(R.id.dialog_btn_sure);
        btn.setText(info.sureText);
        // Sure goes to the positive button and cancel to the negative button; the shown click
        // handlers do not close the dialog.
        btn.setOnClickListener(new PositiveClickListener(this));
        btn = view.findViewById(R.id.dialog_btn_cancel);
        btn.setText(info.cancelText);
        btn.setOnClickListener(new NegativeClickListener(this));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * dialog info data
     */
    public static class DialogInfo {
        /**
         * All four fields go through the Gson round trip in newInstance and onCreate.
         */
        public String title;
        public String subTitle;
        public String sureText;
        public String cancelText;

        public DialogInfo(String title, String subTitle, String sureText, String cancelText) {
            this.title = title;
            this.subTitle = subTitle;
            this.sureText = sureText;
            this.cancelText = cancelText;
        }
    }
}
