package com.concursive.crm.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The application's settings, read from the settings file in WEB-INF.
 */
public class ApplicationPrefs {

  private Properties prefs = new Properties();

  public ApplicationPrefs(InputStream in) throws IOException {
    try {
      // The constructor closes the stream it is given, also when loading fails.
      prefs.load(in);
    } finally {
      in.close();
    }
  }

  /**
   * The value of a setting, or null when the file does not name it.
   */
  public String get(String param) {
    return prefs.getProperty(param);
  }
}
