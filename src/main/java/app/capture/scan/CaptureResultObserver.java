package app.capture.scan;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ll.app.dfly.R;
import com.quavetia.app.base.page.capture.CaptureActivity2;

import app.capture.scan.fragment.CaptureFragment;

import d.l.b.r;
import d.n.q;

public final class CaptureResultObserver implements q {

    public final CaptureActivity2 activity;

    public CaptureResultObserver(CaptureActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object obj) {
        String result = (String) obj;
        CaptureActivity2 captureActivity = activity;
        if (result == null) {
            // No result yet: show the camera fragment unless it is already there
            if (captureActivity.D().H("camera") == null) {
                r fragmentManager = captureActivity.D();
                d.l.b.a transaction = new d.l.b.a(fragmentManager);
                Fragment captureFragment = new CaptureFragment();
                captureFragment.B0(new Bundle());
                // Tag "camera" is what the lookup above checks, so a repeated null result never
                // adds a second fragment.
                transaction.g((int) R.id.fragment_root, captureFragment, "camera");
                transaction.c();
                return;
            }
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // -1 is Activity.RESULT_OK; the caller gets the decoded text in the "result" extra.
        captureActivity.setResult(-1, intent);
        captureActivity.finish();
    }
}
