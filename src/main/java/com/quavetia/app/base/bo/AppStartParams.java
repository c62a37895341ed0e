/*
 * Startup parameters: timestamps, how long a login stays valid, and the VIP and
 * device-authorisation product records. Instances are read-only through getters; id and name are
 * stored but have no accessor.
 */
package com.quavetia.app.base.bo;

import com.quavetia.app.base.bo.product.ProductDeviceAuth;
import com.quavetia.app.base.bo.product.ProductVip;

public class AppStartParams {

    private long id;
    private String name;

    // 创建时间
    private long createTime;
    // 更新时间
    private long updateTime;
    // 登录信息有效时长
    private long loginValidTime;
    private ProductVip prodAccountVip;
    private ProductDeviceAuth prodDeviceAuth;

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returned exactly as stored. Nothing here scales it or checks its range.
     */
    public long getLoginValidTime() {
        return loginValidTime;
    }

    public ProductVip getProdAccountVip() {
        return prodAccountVip;
    }

    public ProductDeviceAuth getProdDeviceAuth() {
        return prodDeviceAuth;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
