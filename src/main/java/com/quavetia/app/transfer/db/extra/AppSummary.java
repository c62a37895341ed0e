/*
 * Holds an app count and the apps' combined size in bytes.
 */
package com.quavetia.app.transfer.db.extra;

import lombok.Data;

@Data
public class AppSummary {
    private int count;
    private long sizeInByte;
}
