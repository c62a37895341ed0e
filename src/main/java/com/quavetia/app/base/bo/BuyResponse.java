/*
 * An immutable pair of an order id and a payment token, both fixed by the constructor.
 */
package com.quavetia.app.base.bo;

public class BuyResponse {

    public BuyResponse(long orderId, String payToken) {
        this.orderId = orderId;
        this.payToken = payToken;
    }

    private long orderId;
    private String payToken;

    public long getOrderId() {
        return orderId;
    }

    public String getPayToken() {
        return payToken;
    }
}
