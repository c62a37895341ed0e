/*
 * A small progress dialog bound to the activity-scoped ImportViewModel. The tip text follows
 * index, and finished decides whether the user may cancel. On dismiss it first calls the optional
 * dismissListener and then resets every import field, so the next run starts from zero.
 */
package app.contact.importer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.transfer.contact.importer.ImportViewModel;

import com.ll.app.dfly.R;

import java.util.Objects;

public class SimpleMessageDialog extends DialogFragment {
    public ImportViewModel viewModel;
    public TextView tipText;
    public DialogInterface.OnDismissListener dismissListener;

    @Override
    public void onResume() {
        super.onResume();

        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            // Wraps the dialog to its content on a transparent background with a light dim.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.1f);
        }
        // The dialog can only be cancelled once the import is finished; this throws if finished
        // holds null.
        setCancelable(Objects.requireNonNull(viewModel.finished.getValue()));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs before the reset, so the listener still sees the last run's values such as
        // failCount.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }

        // Reset the shared import state for the next run
        viewModel.running.setValue(false);
        viewModel.finished.setValue(false);
        viewModel.message.setValue(null);
        viewModel.total.setValue(0);
        viewModel.index.setValue(0);
        viewModel.title.setValue(null);
        viewModel.failCount.setValue(0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tipText = view.findViewById(R.id.dialog_tip);
        // Each index change rewrites the tip through ImportCountObserver.
        viewModel.index.observe(getViewLifecycleOwner(), new ImportCountObserver(this));
        // Uses the fragment rather than its view as the owner; when finished turns true the dialog
        // becomes cancelable without waiting for the next onResume.
        viewModel.finished.observe(this, new DialogShowObserver(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same ImportViewModel instance that the import fragment reads as progressModel in
        // this activity.
        viewModel = new ViewModelProvider(requireActivity()).get(ImportViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_simple_message, container, false);
    }
}
