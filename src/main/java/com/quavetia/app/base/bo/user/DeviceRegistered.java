/*
 * Mutable holder for a device's registration record: OS type, a device id string and two numeric
 * ids, all filled through setters. Until they are set, the two ids read 0 and the others read
 * null.
 */
package com.quavetia.app.base.bo.user;

import com.quavetia.app.base.enums.OsType;

public final class DeviceRegistered {
  private OsType osType;
  private String did;

  private long infoId;
  private long registerId;

  public String getDid() {
    return did;
  }

  public long getInfoId() {
    return infoId;
  }

  public OsType getOsType() {
    return osType;
  }

  public long getRegisterId() {
    return registerId;
  }

  public void setDid(String did) {
    this.did = did;
  }

  public void setInfoId(long infoId) {
    this.infoId = infoId;
  }

  public void setOsType(OsType osType) {
    this.osType = osType;
  }

  public void setRegisterId(long registerId) {
    this.registerId = registerId;
  }
}
