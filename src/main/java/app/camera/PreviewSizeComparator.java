/*
 * Sorts camera preview sizes by pixel area, largest first; configureCamera relies on this order to
 * pick index 0 as the biggest size.
 */
package app.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders by camera preview Size, ie width * height, largest first.
 */
public final class PreviewSizeComparator
	implements Comparator<Camera.Size> {
	public static final PreviewSizeComparator INSTANCE = new PreviewSizeComparator();

	public PreviewSizeComparator() {
	}

	@Override
	public final int compare(Camera.Size a, Camera.Size b) {
		int aPixels = a.height * a.width;
		int bPixels = b.height * b.width;
		// 1920x1080 (2073600) sorts before 1280x720 (921600), and equal areas compare as 0.
		if (bPixels < aPixels) {
			return -1;
		}
		return bPixels > aPixels ? 1 : 0;
	}
}
