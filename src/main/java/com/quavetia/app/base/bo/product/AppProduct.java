/*
 * Holds one product's catalog data: identity, display text, create and update timestamps, a
 * regular price and a VIP price with a note for each, the supplier cost, and a cash-only flag. No
 * constructor or setter in this class assigns any field, so callers only read values that are
 * filled in elsewhere. The cash-only flag starts as false.
 */
package com.quavetia.app.base.bo.product;

public class AppProduct {
  private String category;
  private String cover;
  private long createTime;
  private String description;
  private long id;
  private String name;
  private int price;
  private String priceComment;
  private String priceCommentVip;
  private int priceForVip;
  private String subTitle;
  private long updateTime;
  private int vendorCost;

  // 是否只能由现金购买，不能使用应用内货币（金币）
  private boolean onlyCash = false;

  public String getCategory() {
    return category;
  }

  public String getCover() {
    return cover;
  }

  public long getCreateTime() {
    return createTime;
  }

  public String getDescription() {
    return description;
  }

  public long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  /**
   * 售价
   */
  public int getPrice() {
    return price;
  }

  public String getPriceComment() {
    return priceComment;
  }

  public String getPriceCommentVip() {
    return priceCommentVip;
  }

  /**
   * vip优惠后的价格
   */
  public int getPriceForVip() {
    return priceForVip;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public long getUpdateTime() {
    return updateTime;
  }

  /**
   * 成本（供货商成本）
   */
  public int getVendorCost() {
    return vendorCost;
  }

  /**
   * 是否只能使用现金购买
   */
  public boolean isOnlyCash() {
    return onlyCash;
  }
}
