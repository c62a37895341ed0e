/*
 * Runs a repeating focus loop on one Camera: autoFocus asks the camera to focus, the callback
 * schedules an AutoFocusTask while focusing is true, and the task waits about a second, then calls
 * autoFocus again under the helper's monitor unless it was cancelled. The constructor switches the
 * camera to macro mode and records whether auto or macro focus actually took effect.
 */
package app.camera;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;

public final class AutoFocusHelper {
	public static final String TAG = "b";

	public static final Collection<String> FOCUS_MODES = new ArrayList<>(2);

	static {
		FOCUS_MODES.add(Camera.Parameters.FOCUS_MODE_AUTO);
		FOCUS_MODES.add(Camera.Parameters.FOCUS_MODE_MACRO);
	}

	public final Camera camera;
	public final boolean supportsAutoFocus;
	public boolean focusing;
	public AsyncTask<?, ?, ?> autoFocusTask;
	/**
	 * Runs after each focus attempt, whether it came from the camera or was called directly, and
	 * keeps the loop going until focusing is set false.
	 */
	public final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			if (focusing) {
				autoFocusTask = new AutoFocusTask();
				autoFocusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	};

	public AutoFocusHelper(Camera camera) {
		this.camera = camera;
		Camera.Parameters parameters = camera.getParameters();
		// A rejected setParameters is ignored; reading the mode back at the next step decides
		// support instead.
		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
		try {
			camera.setParameters(parameters);
		} catch (Exception e) {

		}
		String currentFocusMode = camera.getParameters().getFocusMode();
		supportsAutoFocus = FOCUS_MODES.contains(currentFocusMode);
	}

	public final void autoFocus() {
		if (supportsAutoFocus) {
			try {
				camera.autoFocus(autoFocusCallback);

				return;
			} catch (RuntimeException re) {

				Log.w(TAG, "Unexpected exception while focusing", re);

				// Calling the callback directly keeps the loop alive even when the camera throws.
				autoFocusCallback.onAutoFocus(false, camera);
				return;
			}
		}

		// Without focus support, no focus call is made, but the one-second retry loop still runs.
		autoFocusCallback.onAutoFocus(true, camera);
	}

	public final class AutoFocusTask
		extends AsyncTask<Object, Object, Object> {

		@Override
		public Object doInBackground(Object... voids) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException ie) {

			}
			synchronized (AutoFocusHelper.this) {
				if (!isCancelled()) {
					autoFocus();
				}
			}
			return null;
		}
	}
}
