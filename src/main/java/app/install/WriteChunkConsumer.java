/*
 * Writes each downloaded chunk to the temp file's buffered sink and advances the shared progress;
 * flushing and closing stay with AppDownloadFunction.
 */
package app.install;

import app.media.save.DownloadProgress;

import java.io.IOException;
import io.reactivex.functions.Consumer;
import okio.BufferedSink;

public final class WriteChunkConsumer implements Consumer<byte[]> {

    public final AppDownloadFunction downloader;
    public final BufferedSink output;
    public final DownloadProgress progress;

    public WriteChunkConsumer(AppDownloadFunction downloader, BufferedSink output, DownloadProgress progress) {
        this.downloader = downloader;
        this.output = output;
        this.progress = progress;
    }

    @Override
    public void accept(byte[] bytes) throws IOException {
        // Null or empty chunks are skipped without touching progress.
        if (bytes != null && bytes.length > 0) {
            output.write(bytes);
            // 进度有变化时通知界面
            if (progress.addProgress(bytes.length)) {
                downloader.viewModel.progress.postValue(progress);
            }
        }
    }
}
