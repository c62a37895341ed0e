/*
 * Consumes each chunk of a download: it adds the chunk's length to the task's downloaded counter,
 * which DownloadFinisher later compares with the expected size, and then appends the bytes to the
 * sink.
 */
package app.file.download;

import io.reactivex.functions.Consumer;
import okio.BufferedSink;

public final class ChunkWriter implements Consumer {
    public final ReceiveViewModel.FileTask stats;
    public final BufferedSink sink;

    public ChunkWriter(ReceiveViewModel.FileTask stats, BufferedSink sink) {
        this.stats = stats;
        this.sink = sink;
    }

    @Override
    public final void accept(Object chunk) throws Exception {
        byte[] bytes = (byte[]) chunk;
        stats.downloaded += (long) bytes.length;
        sink.write(bytes);
    }
}
