package app.transfer.select;

import java.io.File;
import java.util.Comparator;

/**
 * 排序算法
 */
public final class FileOrderComparator implements Comparator<File> {

    public static final FileOrderComparator INSTANCE = new FileOrderComparator();

    /**
     * Folders sort before files. Within each kind, names compare case-insensitively, so "b" sorts
     * before "C".
     */
    @Override
    public final int compare(final File a, final File b) {
        if (a.isDirectory() == b.isDirectory()) {
            // 同为文件夹或同为文件时按名称排序
            // An entry that is neither, such as a dangling link, sorts by name with the files.
            return a.getName().toLowerCase().compareTo(b.getName().toLowerCase());
        }
        return a.isDirectory()?-1:1;
    }
}
