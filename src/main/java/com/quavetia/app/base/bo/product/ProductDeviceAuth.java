package com.quavetia.app.base.bo.product;

/**
 * The licence of one device.
 */
public class ProductDeviceAuth extends AppProduct {
}
