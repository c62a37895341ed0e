/*
 * Payment request parameters whose Gson field names are the lower-case keys in the annotations,
 * such as package for packageValue. The constructor sets only prepayId, and the timestamp is
 * filled when the object is created.
 */
package com.quavetia.app.base.bo.pay;

import com.google.gson.annotations.SerializedName;

public class PayInfoWx {

    public PayInfoWx(String prepayId) {
        this.prepayId = prepayId;
    }

    /**
     * appId, partnerId, nonceStr, packageValue and sign stay null unless filled by means outside
     * this class.
     */
    @SerializedName("appid")
    private String appId;
    @SerializedName("partnerid")
    private String partnerId;
    @SerializedName("prepayid")
    private String prepayId;
    @SerializedName("noncestr")
    private String nonceStr;
    @SerializedName("timestamp")
    private String timeStamp;
    @SerializedName("package")
    private String packageValue;
    private String sign;

    {
        // Runs before the constructor body. It gives whole seconds as a decimal string, so
        // 12,345,678 ms becomes "12345".
        this.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
    }
    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
