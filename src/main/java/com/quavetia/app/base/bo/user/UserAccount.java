/*
 * Account data for one user: coin balance, state flag, the linked User, and VIP start and end
 * times. showTitle picks a display name from that User.
 */
package com.quavetia.app.base.bo.user;

import com.quavetia.app.base.enums.AccountState;

public class UserAccount {
  /**
   * 金币数量
   */
  private int coinCount = 0;

  // 数据修改时间（同步时间）
  private long syncTime = 0;

  /**
   * Defaults to normal, so a new account has a state before setStateFlag is ever called.
   */
  private AccountState stateFlag = AccountState.normal;

  private User user;
  /**
   * VIP从何时开始
   */
  private long vipTimeStart = 0;
  /**
   * VIP什么时间结束
   */
  private long vipTimeEnd = 0;

  public int getCoinCount() {
    return coinCount;
  }

  public AccountState getStateFlag() {
    return stateFlag;
  }

  public User getUser() {
    return user;
  }

  public long getVipTimeEnd() {
    return vipTimeEnd;
  }

  public long getVipTimeStart() {
    return vipTimeStart;
  }

  public void setCoinCount(int coinCount) {
    this.coinCount = coinCount;
  }

  public void setStateFlag(AccountState stateFlag) {
    this.stateFlag = stateFlag;
  }

  public void setUser(User user) {
    this.user = user;
  }

  public void setVipTimeEnd(long vipTimeEnd) {
    this.vipTimeEnd = vipTimeEnd;
  }

  public void setVipTimeStart(long vipTimeStart) {
    this.vipTimeStart = vipTimeStart;
  }

  /**
   * Returns null when no user is linked, otherwise the first non-null value of nick, name and
   * phone. An empty nick still wins, because only null is skipped; for example, nick null and name
   * "abc" gives "abc". If all three are null, the result is null.
   */
  public String showTitle() {
    if (this.user == null) {
      return null;
    }

    String title = this.user.getNick();
    if (title == null) {
      title = this.user.getName();
      if (title == null) {
        //终极方案
        title = this.user.getPhone();
      }
    }

    return title;
  }
}
