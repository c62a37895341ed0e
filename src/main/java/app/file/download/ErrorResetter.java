package app.file.download;

public final class ErrorResetter implements g.a.r.b {
    public final ReceiveViewModel owner;

    public ErrorResetter(ReceiveViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        Throwable e = (Throwable) obj;
        // Any error, whatever its cause, sets fileList to null.
        owner.fileList.j(null);
    }
}
