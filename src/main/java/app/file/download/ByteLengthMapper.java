/*
 * Maps each downloaded byte chunk to its length, giving a stream of chunk sizes; one shared
 * INSTANCE serves every stream.
 */
package app.file.download;

import io.reactivex.functions.Function;

public final class ByteLengthMapper implements Function {
    public static final ByteLengthMapper INSTANCE = new ByteLengthMapper();

    @Override
    public final Object apply(Object chunk) {
        byte[] bytes = (byte[]) chunk;
        return bytes.length;
    }
}
