/*
 * Holds the update information for the app: a flag, the version code and name, release notes, and
 * the archive URL, checksum and size. There are no setters, so values come only from whatever
 * fills the fields directly.
 */
package com.quavetia.app.base.bo;

public class AppPublishInfo {

    // 更新标记
    private int publishFlag = 0;

    /**
     * Has a getter but no default, so it is null unless filled.
     */
    private String appId;

    // 版本号
    private long verCode;
    // 版本名
    private String verName;
    /**
     * Every field keeps its default: getPublishFlag() gives 0, getVerCode() and getArchiveSize()
     * give 0, and every string getter gives null.
     */
    public static AppPublishInfo noUpdate() {
        return new AppPublishInfo();
    }

    /**
     * 更新说明
     */
    private String verInfo;
    /**
     * 安装包
     */
    private String archiveUrl;
    /**
     * 安装包校验
     */
    private String archiveMd5;
    /**
     * 安装包大小
     */
    private long archiveSize;

    public String getAppId() {
        return appId;
    }

    public String getArchiveMd5() {
        return archiveMd5;
    }

    public long getArchiveSize() {
        return archiveSize;
    }

    public String getArchiveUrl() {
        return archiveUrl;
    }

    public int getPublishFlag() {
        return publishFlag;
    }

    public long getVerCode() {
        return verCode;
    }

    public String getVerInfo() {
        return verInfo;
    }

    public String getVerName() {
        return verName;
    }
}
