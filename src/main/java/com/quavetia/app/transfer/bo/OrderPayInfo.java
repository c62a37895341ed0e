/*
 * Describes one payment order: its id, token and android id, plus the auth type, product and pay
 * type copied from an OrderStartInfo. Only payState, startTime and authorized can change after
 * construction.
 */
package com.quavetia.app.transfer.bo;

import com.quavetia.app.base.bo.product.AppProduct;
import com.quavetia.app.base.enums.CashPayType;
import com.quavetia.app.transfer.enums.AuthType;
import com.quavetia.app.transfer.enums.ClientPayState;

import lombok.Getter;
import lombok.Setter;

@Getter
public class OrderPayInfo {

    private final long orderId;
    private final String payToken;
    private final AuthType authType;
    private final AppProduct product;
    private final CashPayType payType;
    private final String androidId;

    /**
     * Every order starts in the paying state. startTime stays 0 and authorized stays false until
     * they are set.
     */
    @Setter private ClientPayState payState = ClientPayState.paying;

    @Setter private long startTime;

    @Setter
    private boolean authorized = false;

    public OrderPayInfo(OrderStartInfo orderStartInfo, long orderId, String payToken,String androidId) {
        this.orderId = orderId;
        this.payToken = payToken;
        this.authType = orderStartInfo.getAuthType();
        this.product = orderStartInfo.getProduct();
        this.payType = orderStartInfo.getPayType();
        this.androidId = androidId;
    }
}
