package com.concursive.commons.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Describes one database: where it is and how to sign in to it.
 */
public class ConnectionElement {

  private String url;
  private String username;
  private String password;

  public ConnectionElement(String url, String username, String password) {
    this.url = url;
    this.username = username;
    this.password = password;
  }

  /**
   * One key per database, used to find that database's SystemStatus.
   */
  public String getUniqueKey() {
    // url and username together, so two sign-ins to the same URL get separate keys; the password
    // is left out, so changing it keeps the key.
    return url + "|" + username;
  }

  public Connection getConnection() throws SQLException {
    // Each call opens a new connection, and the caller must close it.
    return DriverManager.getConnection(url, username, password);
  }
}
