package com.quavetia.app.base.bo.product;

/**
 * The account VIP product.
 */
public class ProductVip extends AppProduct {
}
