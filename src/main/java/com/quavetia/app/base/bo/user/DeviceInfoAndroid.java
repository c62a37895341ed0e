/*
 * Captures one Android device's identity: the ANDROID_ID, either read from secure settings or
 * supplied by the caller, plus Build fields copied when the object is created. toString joins the
 * id and the Build strings into one line. androidVersion is not part of that line.
 */
package com.quavetia.app.base.bo.user;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfoAndroid {
  public final String androidId;
  private final int androidVersion = Build.VERSION.SDK_INT;
  private final String buildProdName = Build.PRODUCT;

  public final String buildBrand = Build.BRAND;
  public String buildModel = Build.MODEL;
  private String buildManufacturer = Build.MANUFACTURER;
  private String buildDeviceName = Build.DEVICE;
  private String buildDisplay = Build.DISPLAY;


  public DeviceInfoAndroid(Context context) {
    // Settings.Secure.getString can return null, and a null id then prints as null in toString.
    androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * Builds the same record from a given id, so no Context is needed.
   */
  public DeviceInfoAndroid(String androidId) {
    this.androidId = androidId;
  }

  @Override
  public String toString() {
    return "DeviceInfoAndroid{" +
        "androidId='" + androidId + '\'' +
        ", buildBrand='" + buildBrand + '\'' +
        ", buildProdName='" + buildProdName + '\'' +
        ", buildDeviceName='" + buildDeviceName + '\'' +
        ", buildDisplay='" + buildDisplay + '\'' +
        ", buildModel='" + buildModel + '\'' +
        ", buildManufacturer='" + buildManufacturer + '\'' +
        '}';
  }
}
