package com.concursive.crm.web.modules.login.beans;

import com.concursive.crm.web.modules.admin.dao.User;

/**
 * The signed-in user, as the session holds it under "User". Sign-in, which makes it, is not part
 * of this project.
 */
public class UserBean {

  private User userRecord;

  public UserBean(User userRecord) {
    this.userRecord = userRecord;
  }

  public User getUserRecord() {
    return userRecord;
  }

  public int getUserId() {
    // The record must be non-null, since this reads it directly.
    return userRecord.getId();
  }
}
