package com.concursive.crm.web.controller;

import com.concursive.commons.db.ConnectionElement;
import com.concursive.crm.config.ApplicationPrefs;
import com.concursive.crm.web.controller.beans.SystemStatus;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Start-up: reads the settings, names the database they point at and builds its SystemStatus.
 * The context then holds "applicationPrefs", "ConnectionElement" (the application's database,
 * handed on to sessions by the actions) and "SystemStatus" (unique key -> SystemStatus).
 */
public class ContextListener implements ServletContextListener {

  public void contextInitialized(ServletContextEvent event) {
    ServletContext context = event.getServletContext();
    try {
      ApplicationPrefs prefs = new ApplicationPrefs(context.getResourceAsStream("/WEB-INF/build.properties"));
      context.setAttribute("applicationPrefs", prefs);
      // Loads the driver class so DriverManager can find it. A missing or unknown name fails
      // start-up.
      Class.forName(prefs.get("DATABASE.DRIVER"));
      ConnectionElement ce = new ConnectionElement(
          prefs.get("DATABASE.URL"), prefs.get("DATABASE.USER"), prefs.get("DATABASE.PASSWORD"));
      context.setAttribute("ConnectionElement", ce);
      Properties dictionary = new Properties();
      dictionary.load(context.getResourceAsStream("/WEB-INF/dictionary.properties"));
      // The connection is used only while SystemStatus reads users and configuration, and it is
      // closed even if that read fails.
      Connection db = ce.getConnection();
      // One entry, keyed the way LabelHandler looks it up through the session's ConnectionElement.
      Hashtable systemStatusList = new Hashtable();
      try {
        systemStatusList.put(ce.getUniqueKey(), new SystemStatus(db, dictionary));
      } finally {
        db.close();
      }
      context.setAttribute("SystemStatus", systemStatusList);
    } catch (Exception e) {
      // Any failure, including a missing settings file, stops the context from starting.
      throw new RuntimeException("Start-up failed: " + e.getMessage(), e);
    }
  }

  public void contextDestroyed(ServletContextEvent event) {
  }
}
