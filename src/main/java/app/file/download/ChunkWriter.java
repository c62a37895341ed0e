package app.file.download;

public final class ChunkWriter implements g.a.r.b {
    public final ReceiveViewModel.FileTask stats;
    public final k.g_2 sink;

    public ChunkWriter(ReceiveViewModel.FileTask stats, k.g_2 sink) {
        this.stats = stats;
        this.sink = sink;
    }

    @Override
    public final void accept(Object chunk) throws Exception {
        byte[] bytes = (byte[]) chunk;
        // The count rises before the write, so a failing write has already counted its bytes.
        stats.downloaded += (long) bytes.length;
        sink.write(bytes);
    }
}
