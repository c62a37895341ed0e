package app.transfer.contact.importer;

import d.n.x;

public class ImportViewModel extends x {
    public final d.n.p<String> message;
    public final d.n.p<Boolean> running;
    public final d.n.p<Boolean> finished; // set when the import has finished
    public final d.n.p<Integer> total;
    public final d.n.p<Integer> index;
    public final d.n.p<String> title;
    public final d.n.p<Integer> failCount;

    public ImportViewModel() {
        running = new d.n.p<>(false);
        finished = new d.n.p<>(false);
        message = new d.n.p<>();
        total = new d.n.p<>(0);
        index = new d.n.p<>(0);
        title = new d.n.p<>();
        failCount = new d.n.p<>(0);
    }

    /**
     * Resets the counters for a new run. finished is not reset here.
     */
    public void start(int totalCount) {
        running.i(true);
        total.i(totalCount);
        index.i(0);
        title.i(null);
        failCount.i(0);
    }

    public void finish(String message) {
        finished.i(true);
        this.message.i(null);
    }

    /**
     * index is shown 1-based, so progress index 0 of 5 becomes 1 of 5. Each unsuccessful step adds
     * one to failCount.
     */
    public void updateProgress(ImportProgress<?> progress) {
        total.i(progress.getTotal());
        index.i(progress.getIndex() + 1);
        title.i(progress.getTitle());
        if (!progress.isSuccess()) {
            failCount.i(failCount.d() + 1);
        }
    }
}
