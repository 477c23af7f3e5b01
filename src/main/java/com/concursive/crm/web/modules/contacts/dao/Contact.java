/*
 * Holds a person's first and last name read from the joined contact columns and formats them three
 * ways. Each format trims both parts, drops a blank or null part together with its separator, and
 * gives "" when both are blank.
 */
package com.concursive.crm.web.modules.contacts.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A person's name, as a user's contact record holds it.
 */
public class Contact {

  private String nameFirst;
  private String nameLast;

  public Contact(ResultSet rs) throws SQLException {
    nameFirst = rs.getString("namefirst");
    nameLast = rs.getString("namelast");
  }

  /** "Last, First" */
  public String getNameLastFirst() {
    return join(nameLast, ", ", nameFirst);
  }

  /** "F. Last" */
  public String getNameFirstInitialLast() {
    // The initial comes from the trimmed first name, so " ann" and "Lee" give "a. Lee"; with no
    // last name the result is just "a.".
    return join(hasText(nameFirst) ? nameFirst.trim().charAt(0) + "." : null, " ", nameLast);
  }

  /** "First Last" */
  public String getNameFirstLast() {
    return join(nameFirst, " ", nameLast);
  }

  private static boolean hasText(String s) {
    return s != null && s.trim().length() > 0;
  }

  private static String join(String first, String separator, String second) {
    if (!hasText(first)) {
      return hasText(second) ? second.trim() : "";
    }
    return hasText(second) ? first.trim() + separator + second.trim() : first.trim();
  }
}
