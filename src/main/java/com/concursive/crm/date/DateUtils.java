package com.concursive.crm.date;

/**
 * Date pattern helpers.
 */
public class DateUtils {

  /**
   * Widens the year of a SimpleDateFormat pattern to four digits, so "M/d/yy" gives "M/d/yyyy".
   */
  public static String get4DigitYearDateFormat(String pattern) {
    // Each run of y becomes four, so "yy" and "yyyy" both give "yyyy".
    return pattern.replaceAll("y+", "yyyy");
  }
}
