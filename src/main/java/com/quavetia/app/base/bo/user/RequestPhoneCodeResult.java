/*
 * Read-only result of a phone code request: expiry, whether the code was sent, and an image code
 * with its token, none of which this class assigns.
 */
package com.quavetia.app.base.bo.user;

public class RequestPhoneCodeResult {
  private int expireIn;
  private String imgCode;
  private boolean hasSend;
  private String imgToken;

  public int getExpireIn() {
    return expireIn;
  }

  public boolean isHasSend() {
    return hasSend;
  }

  public String getImgCode() {
    return imgCode;
  }

  public String getImgToken() {
    return imgToken;
  }
}
