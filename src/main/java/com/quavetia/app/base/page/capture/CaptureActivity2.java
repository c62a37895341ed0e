/*
 * Opens a QR code capture screen once the camera permission is held. onCreate binds a
 * PageStateModel, limits its items to QR_CODE and observes its message with a
 * CaptureResultObserver. Posting null to message is the step taken once permission is known,
 * either straight away in onCreate or later in onRequestPermissionsResult. If permission is
 * refused, a message dialog is shown instead, and its dismiss listener is bound to this activity.
 */
package com.quavetia.app.base.page.capture;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.ll.app.dfly.R;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;

import app.capture.scan.ActivityFinisher;
import app.capture.scan.CaptureDismissListener;
import app.capture.scan.CaptureResultObserver;
import app.page.model.PageStateModel;
import app.ui.sheet.MessageDialogFragment;
import androidx.appcompat.app.AppCompatActivity;

public class CaptureActivity2 extends AppCompatActivity {
    public final Runnable finishTask = new ActivityFinisher(this);

    public PageStateModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture2);

        // ViewModelProvider returns the same model across configuration changes, so each create
        // sets items again and registers a fresh observer tied to the new activity.
        viewModel = new ViewModelProvider(this).get(PageStateModel.class);
        viewModel.items.setValue(EnumSet.of(BarcodeFormat.QR_CODE));
        viewModel.message.observe(this, new CaptureResultObserver(this));

        // The result is PERMISSION_GRANTED or PERMISSION_DENIED, and the log records which.
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        Log.d("CaptureActivity2", "permission: " + permission);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            Log.d("CaptureActivity2", "permission: request");
            // Request code 1000 must match the check in onRequestPermissionsResult. The answer
            // arrives asynchronously, so nothing is posted on this path.
            ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                1000);
        } else {
            Log.d("CaptureActivity2", "permission: ok");
            // postValue hands the null to the main thread later, and the observer receives it only
            // once this activity is at least started.
            viewModel.message.postValue(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            // An empty grantResults array, which the platform returns when the request is
            // interrupted, is handled the same as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                viewModel.message.postValue(null);
            } else {
                // 权限不足
                String msg = "需要摄像头权限";

                MessageDialogFragment dialog = MessageDialogFragment.newInstance(msg, 3000L);
                // The listener is set before show, so what happens when the tip closes is decided
                // by CaptureDismissListener.
                dialog.dismissListener = new CaptureDismissListener(this);
                dialog.show(getSupportFragmentManager(), "tip");
            }
        }
    }
}
