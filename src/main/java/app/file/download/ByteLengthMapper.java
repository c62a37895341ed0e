package app.file.download;

public final class ByteLengthMapper implements g.a.r.c_2 {
    public static final ByteLengthMapper INSTANCE = new ByteLengthMapper();

    @Override
    public final Object apply(Object chunk) {
        byte[] bytes = (byte[]) chunk;
        String str = ReceiveViewModel.TAG;
        // Downstream receives only the chunk size, never the bytes themselves.
        return bytes.length;
    }
}
