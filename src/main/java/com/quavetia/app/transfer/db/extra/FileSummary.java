/*
 * Holds a file count, their total size, and a download count.
 */
package com.quavetia.app.transfer.db.extra;

import lombok.Data;

@Data
public class FileSummary {
    private int count;
    private long totalSize;
    private int downloadCount;
}
