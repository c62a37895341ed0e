package app.file.download;

public final class ProgressRunnable implements g.a.r.a {
    public final DownloadContext page;
    public final int position;

    public ProgressRunnable(DownloadContext page, int position) {
        this.page = page;
        this.position = position;
    }

    @Override
    public final void run() {
        // Uses the same click-time position as ProgressConsumer, so both touch one row.
        page.activity.fileAdapter.a_4.c(position, 1);
    }
}
