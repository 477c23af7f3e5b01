package com.concursive.crm.web.modules.admin.dao;

import com.concursive.crm.web.modules.contacts.dao.Contact;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * A user of the CRM, with the contact that names it and the users that report to it.
 */
public class User {

  private int id;
  private int managerId;
  private String timeZone;
  private Locale locale;
  private Contact contact;
  private ArrayList childUsers = new ArrayList();

  public User(ResultSet rs) throws SQLException {
    id = rs.getInt("user_id");
    // A null manager_id reads as 0, meaning no manager.
    managerId = rs.getInt("manager_id");
    timeZone = rs.getString("timezone");
    String localeName = rs.getString("locale");
    if (localeName != null && localeName.length() > 0) {
      // "en_US" gives language en and country US, while "en" gives an empty country. Any third
      // part is dropped.
      String[] parts = localeName.split("_");
      locale = new Locale(parts[0], parts.length > 1 ? parts[1] : "");
    }
    // Read only for wasNull. With the LEFT JOIN, a user without a contact gets a null contact_id
    // and no Contact.
    rs.getInt("contact_id");
    if (!rs.wasNull()) {
      contact = new Contact(rs);
    }
  }

  public int getId() {
    return id;
  }

  /** The id of the user this one reports to, 0 for none. */
  public int getManagerId() {
    return managerId;
  }

  public String getTimeZone() {
    return timeZone;
  }

  public Locale getLocale() {
    return locale;
  }

  public Contact getContact() {
    return contact;
  }

  public void addChild(User child) {
    childUsers.add(child);
  }

  /**
   * The user with this id anywhere below this one in the manager hierarchy, or null.
   */
  public User getChild(int childId) {
    Iterator i = childUsers.iterator();
    while (i.hasNext()) {
      User child = (User) i.next();
      // This searches depth first. Manager links must not form a cycle, or the recursion does not
      // end.
      User found = (child.getId() == childId) ? child : child.getChild(childId);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
