package com.concursive.crm.web.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * The codes and descriptions of a lookup table.
 */
public class LookupList extends HashMap {

  public LookupList() {
  }

  /**
   * table is one of the lookup tables of the schema, named by the code, never by a request.
   */
  public LookupList(Connection db, String table) throws SQLException {
    PreparedStatement pst = db.prepareStatement("SELECT code, description FROM " + table);
    ResultSet rs = pst.executeQuery();
    while (rs.next()) {
      // Codes are keyed as Integer, and a duplicate code keeps the last row.
      put(new Integer(rs.getInt("code")), rs.getString("description"));
    }
    rs.close();
    pst.close();
  }

  /**
   * The description of a code, or null for an unknown code.
   */
  public String getValueFromId(int code) {
    // Gives null for an unknown code.
    return (String) get(new Integer(code));
  }
}
