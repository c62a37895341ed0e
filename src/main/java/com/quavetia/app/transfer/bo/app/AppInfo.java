/*
 * Describes an installed app for transfer; @Data generates accessors, equals, hashCode and
 * toString over all six fields.
 */
package com.quavetia.app.transfer.bo.app;

import lombok.Data;

/**
 * An installed app as sent: label, package, version, APK size and path on the sender.
 */
@Data
public class AppInfo {
    private String appName;
    private String appPackage;
    private String vName;
    private long vCode;
    private long fileSize;
    private String sourceDir;
}
