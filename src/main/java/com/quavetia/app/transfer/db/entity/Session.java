/*
 * Holds one session with a remote device as a plain record that SessionDao maps to the SESSION
 * table, one field per column. The Lombok @Data annotation adds equals, hashCode and toString over
 * all fields, including nonSenseId. As a result, an entity's hash changes once insertion assigns
 * its id, which matters if it sits in a hash-based collection at that moment.
 */
package com.quavetia.app.transfer.db.entity;

import lombok.Data;

/**
 * 会话
 */
@Data
public class Session {

    /** 持久用id, 自增主键 */
    private Long nonSenseId;
    /**
     * 会话id
     */
    private String sessionId;
    /**
     * 远端设备节点的名称
     */
    private String remoteName;

    /**
     * 对方设备品牌
     */
    private String remoteDeviceBrand;

    /**
     * 对方设备名
     */
    private String remoteDeviceName;
    /**
     * 对方设备模型
     */
    private String remoteDeviceModel;
    /**
     * 远端设备IP最后一段
     */
    private String remoteIpLast;
    /**
     * 远程端口号
     */
    private int remotePort;

    /**
     * 远端设备实体码
     */
    private String remoteCode;

    /**
     * 本地设备实体码
     */
    private String localCode;
    /**
     * 本地设备ip最后一段
     */
    private String localIpLast;
    
    /**
     * Stored in a NOT NULL INTEGER column; as a primitive it is 0 until set, so an unset time is
     * saved as 0.
     */
    private long createTime;

    private long lastAccessTime;

    /**
     * SessionDao.readEntity builds each loaded row through this empty constructor and then fills
     * every field by setter.
     */
    public Session() {
    }

    /**
     * Null until the entity is inserted; SessionDao.hasKey treats null as not yet stored, and
     * updateKeyAfterInsert sets it to the new row id.
     */
    public Long getNonSenseId() {
        return this.nonSenseId;
    }

    public void setNonSenseId(Long nonSenseId) {
        this.nonSenseId = nonSenseId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * The SESSION_ID column is UNIQUE, so inserting a second Session with the same non-null id
     * fails with a constraint error.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRemoteName() {
        return this.remoteName;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public String getRemoteDeviceBrand() {
        return this.remoteDeviceBrand;
    }

    public void setRemoteDeviceBrand(String remoteDeviceBrand) {
        this.remoteDeviceBrand = remoteDeviceBrand;
    }

    public String getRemoteDeviceName() {
        return this.remoteDeviceName;
    }

    public void setRemoteDeviceName(String remoteDeviceName) {
        this.remoteDeviceName = remoteDeviceName;
    }

    public String getRemoteDeviceModel() {
        return this.remoteDeviceModel;
    }

    public void setRemoteDeviceModel(String remoteDeviceModel) {
        this.remoteDeviceModel = remoteDeviceModel;
    }

    public String getRemoteIpLast() {
        return this.remoteIpLast;
    }

    /**
     * This value, the remote code, the local code and the local IP suffix go into NOT NULL columns
     * that SessionDao binds without a null check, so a null in any of them makes the insert or
     * update fail.
     */
    public void setRemoteIpLast(String remoteIpLast) {
        this.remoteIpLast = remoteIpLast;
    }

    public int getRemotePort() {
        return this.remotePort;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public String getRemoteCode() {
        return this.remoteCode;
    }

    public void setRemoteCode(String remoteCode) {
        this.remoteCode = remoteCode;
    }

    public String getLocalCode() {
        return this.localCode;
    }

    public void setLocalCode(String localCode) {
        this.localCode = localCode;
    }

    public String getLocalIpLast() {
        return this.localIpLast;
    }

    public void setLocalIpLast(String localIpLast) {
        this.localIpLast = localIpLast;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastAccessTime() {
        return this.lastAccessTime;
    }

    public void setLastAccessTime(long lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

}
