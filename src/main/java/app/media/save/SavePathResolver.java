/*
 * Rx mapping step that saves one ImageData to the media store through
 * MediaSaveViewModel.saveToMediaStore, reporting bytes to the shared DownloadProgress, and returns
 * the same object with its save path set on success.
 */
package app.media.save;

import android.content.ContentResolver;
import android.net.Uri;

import com.quavetia.app.transfer.bo.image.ImageData;
import app.transfer.session.view.SessionViewModel;
import io.reactivex.functions.Function;

public class SavePathResolver implements Function {

    public final MediaSaveViewModel saver;
    public final SessionViewModel session;
    public final ContentResolver contentResolver;
    public final DownloadProgress progress;

    public SavePathResolver(MediaSaveViewModel saver, SessionViewModel session, ContentResolver contentResolver, DownloadProgress progress) {
        this.saver = saver;
        this.session = session;
        this.contentResolver = contentResolver;
        this.progress = progress;
    }

    @Override
    public Object apply(Object o) {
        ImageData imageData = (ImageData) o;
        Uri saveUri = null;
        try {
            // A new progress consumer is created for each item and receives the shared progress.
            SaveProgressConsumer progressConsumer = new SaveProgressConsumer(this, progress);
            // Any exception is caught here, so the mapping never throws and a failed item still
            // flows downstream.
            saveUri = MediaSaveViewModel.saveToMediaStore(session, contentResolver, imageData, progressConsumer);
        } catch (Exception e) {
            // 保存失败时不设置保存路径
            saveUri = null;
        }
        if (saveUri != null) {
            // A null return from the save also leaves the existing path untouched.
            imageData.setSavePath(saveUri.toString());
        }
        return imageData;
    }

}
