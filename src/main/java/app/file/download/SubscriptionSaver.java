package app.file.download;

public final class SubscriptionSaver implements g.a.r.b {
    public final ReceiveViewModel.FileTask state;

    public SubscriptionSaver(ReceiveViewModel.FileTask state) {
        this.state = state;
    }

    @Override
    public final void accept(Object object) {
        g.a.p.b subscription = (g.a.p.b) object;
        String str = ReceiveViewModel.TAG;
        // Each subscription overwrites the task's disposable, so the task holds only the latest
        // one.
        state.disposable = subscription;
    }
}
