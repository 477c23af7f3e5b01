package com.concursive.crm.web.controller.beans;

import com.concursive.crm.web.modules.admin.dao.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

/**
 * What the application keeps of one database while it runs: its users, the labels of the
 * dictionary and its configuration values.
 */
public class SystemStatus {

  private Hashtable users = new Hashtable();
  private Hashtable config = new Hashtable();
  private Properties dictionary;

  /**
   * Everything is read here, once. Later changes in the database are not seen by this object.
   */
  public SystemStatus(Connection db, Properties dictionary) throws SQLException {
    this.dictionary = dictionary;
    PreparedStatement pst = db.prepareStatement(
        "SELECT u.*, c.namefirst, c.namelast FROM users u " +
        "LEFT JOIN contact c ON (u.contact_id = c.contact_id)");
    ResultSet rs = pst.executeQuery();
    while (rs.next()) {
      User user = new User(rs);
      // Users are keyed by id, and a duplicate id keeps the last row.
      users.put(new Integer(user.getId()), user);
    }
    rs.close();
    pst.close();
    // Managers are linked only after all users are loaded, so a manager's row may come after its
    // reports' rows. A manager id of 0 or an unknown id finds no one, and that user stays at the
    // top.
    Iterator i = users.values().iterator();
    while (i.hasNext()) {
      User user = (User) i.next();
      User manager = getUser(user.getManagerId());
      if (manager != null) {
        manager.addChild(user);
      }
    }
    pst = db.prepareStatement("SELECT section, param, value FROM system_config");
    rs = pst.executeQuery();
    while (rs.next()) {
      // Hashtable refuses null values, so rows with a null value are skipped and getValue gives
      // null for them.
      if (rs.getString("value") != null) {
        // The key is "section|param", for example "quotes|multipleQuote".
        config.put(rs.getString("section") + "|" + rs.getString("param"), rs.getString("value"));
      }
    }
    rs.close();
    pst.close();
  }

  public User getUser(int userId) {
    return (User) users.get(new Integer(userId));
  }

  /**
   * The dictionary's label for this name, or null.
   */
  public String getLabel(String name) {
    return dictionary.getProperty(name);
  }

  /**
   * The configuration value of a parameter in a section, or null.
   */
  public String getValue(String section, String parameter) {
    return (String) config.get(section + "|" + parameter);
  }
}
