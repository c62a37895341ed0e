/*
 * Each payment channel carries desc, a fixed display text kept beside its name.
 */
package com.quavetia.app.base.enums;

/**
 * The name is what the server receives as the pay type.
 */
public enum CashPayType {
    wx("微信支付"),
    aliPay("支付宝");

    public final String desc;

    CashPayType(String desc) {
        this.desc = desc;
    }
}
