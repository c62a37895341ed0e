package app.install;

import app.media.save.DownloadProgress;

import java.io.IOException;

public final class WriteChunkConsumer implements g.a.r.b<byte[]> {

    public final AppDownloadFunction downloader;
    public final k.g_2 output;
    public final DownloadProgress progress;

    public WriteChunkConsumer(AppDownloadFunction downloader, k.g_2 output, DownloadProgress progress) {
        this.downloader = downloader;
        this.output = output;
        this.progress = progress;
    }

    @Override
    public void accept(byte[] bytes) throws IOException {
        // Null or empty chunks are skipped; they add no bytes and no progress.
        if (bytes != null && bytes.length > 0) {
            output.write(bytes);
            // 进度有变化时通知界面
            if (progress.addProgress(bytes.length)) {
                downloader.viewModel.progress.j(progress);
            }
        }
    }
}
