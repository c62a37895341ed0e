/*
 * Holds the product, auth type and pay type chosen before an order exists. OrderPayInfo copies all
 * three.
 */
package com.quavetia.app.transfer.bo;

import com.quavetia.app.base.bo.product.AppProduct;
import com.quavetia.app.base.enums.CashPayType;
import com.quavetia.app.transfer.enums.AuthType;

import lombok.Getter;

@Getter
public class OrderStartInfo {

    private final AuthType authType;
    private final AppProduct product;
    private final CashPayType payType;

    /**
     * The parameters come in a different order from the fields: product first, then authType.
     */
    public OrderStartInfo(AppProduct product, AuthType authType, CashPayType cashPayType) {
        this.authType = authType;
        this.product = product;
        this.payType = cashPayType;
    }
}
