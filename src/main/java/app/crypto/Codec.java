/*
 * Byte transform contract; each implementation decides what its keep flag skips.
 */
package app.crypto;

public interface Codec {
    byte[] encode(byte[] dst, boolean keep);
    byte[] decode(byte[] src, boolean keep);
}
