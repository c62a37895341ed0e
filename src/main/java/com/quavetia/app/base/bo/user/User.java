/*
 * A user's nick, name and phone, exposed through getters only, with no setters.
 */
package com.quavetia.app.base.bo.user;

public class User {
  private String nick;
  private String name;
  private String phone;

  public String getNick() {
    return nick;
  }

  public String getName() {
    return name;
  }

  public String getPhone() {
    return phone;
  }
}
