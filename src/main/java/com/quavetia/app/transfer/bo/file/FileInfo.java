/*
 * @Data generates accessors and toString, while equals and hashCode use path, name, size and
 * timestamp only.
 */
package com.quavetia.app.transfer.bo.file;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A file as sent: its path, name, size and time on the sender. storePath is where this phone
 * saved it (null until downloaded); it is left out of equals, so a file stays the same key while
 * its download finishes.
 */
@Data
@EqualsAndHashCode(exclude = "storePath")
public class FileInfo {
    private String path;
    private String name;
    private long size;
    private long timestamp;
    private String storePath;
}
