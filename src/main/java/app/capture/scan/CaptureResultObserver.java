/*
 * Handles each new string value for the capture activity. A null value puts a camera fragment
 * tagged "camera" into the fragment root, unless one is already there. A non-null value is handed
 * back to the caller as the "result" extra, and the activity then finishes.
 */
package app.capture.scan;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ll.app.dfly.R;
import com.quavetia.app.base.page.capture.CaptureActivity2;

import app.capture.scan.fragment.CaptureFragment;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;

public final class CaptureResultObserver implements Observer {

    public final CaptureActivity2 activity;

    public CaptureResultObserver(CaptureActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        String result = (String) obj;
        CaptureActivity2 captureActivity = activity;
        if (result == null) {
            // No result yet: show the camera fragment unless it is already there
            if (captureActivity.getSupportFragmentManager().findFragmentByTag("camera") == null) {
                FragmentManager fragmentManager = captureActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment captureFragment = new CaptureFragment();
                captureFragment.setArguments(new Bundle());
                // replace leaves this fragment as the only one in the root, and the "camera" tag
                // is what the check above finds on later null values.
                transaction.replace(R.id.fragment_root, captureFragment, "camera");
                transaction.commit();
                return;
            }
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // -1 is Activity.RESULT_OK, so the caller receives the decoded text as a successful
        // result.
        captureActivity.setResult(-1, intent);
        captureActivity.finish();
    }
}
