/*
 * Holds a call-log count and a hasImport flag that starts false.
 */
package com.quavetia.app.transfer.db.extra;

import lombok.Data;

@Data
public class CallLogSummary {
    private int count;
    private boolean hasImport = false;
}
