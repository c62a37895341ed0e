/*
 * A contract for reading and writing whole byte arrays by path string.
 */
package app.net.storage;

public interface Storage {

    byte[] read(String path);

    boolean write(String path, byte[] content);

}
