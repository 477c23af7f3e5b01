/*
 * Takes the locale and time zone from the session's "User" bean, falling back to the JVM defaults
 * field by field. It builds the locale's date or date-time format, widens the year to four digits
 * and writes the formatted timestamp. When the timestamp is null it writes the default instead.
 * Every attribute is then reset, so the next use of the handler starts empty.
 */
package com.concursive.crm.web.taglibs;

import com.concursive.crm.date.DateUtils;
import com.concursive.crm.web.modules.admin.dao.User;
import com.concursive.crm.web.modules.login.beans.UserBean;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * zeroes:timestamp writes a timestamp in the session user's locale and time zone (the JVM's when
 * no user is signed in), with a four-digit year; a null timestamp writes the default.
 */
public class DateTimeHandler extends TagSupport {

  private Timestamp timestamp;
  private boolean dateOnly;
  /**
   * A DateFormat style constant. It styles the date part only; the time part is always SHORT.
   */
  private int dateFormat = DateFormat.SHORT;
  private String defaultValue;

  public void setTimestamp(Timestamp timestamp) {
    this.timestamp = timestamp;
  }

  public void setDateOnly(String dateOnly) {
    this.dateOnly = "true".equals(dateOnly);
  }

  public void setDateFormat(int dateFormat) {
    this.dateFormat = dateFormat;
  }

  public void setDefault(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  public int doEndTag() throws JspException {
    // An absent or empty default writes "&nbsp;", so a null timestamp still fills its table cell.
    String result = (defaultValue == null || "".equals(defaultValue)) ? "&nbsp;" : defaultValue;
    if (timestamp != null) {
      Locale locale = null;
      TimeZone timeZone = TimeZone.getDefault();
      UserBean thisUser = (UserBean) pageContext.getSession().getAttribute("User");
      if (thisUser != null) {
        User user = thisUser.getUserRecord();
        locale = user.getLocale();
        // A user with a locale but no time zone gets that locale with the JVM's zone.
        // TimeZone.getTimeZone gives GMT for an id it does not know.
        if (user.getTimeZone() != null) {
          timeZone = TimeZone.getTimeZone(user.getTimeZone());
        }
      }
      if (locale == null) {
        locale = Locale.getDefault();
      }
      SimpleDateFormat formatter = (SimpleDateFormat) (dateOnly ?
          DateFormat.getDateInstance(dateFormat, locale) :
          DateFormat.getDateTimeInstance(dateFormat, DateFormat.SHORT, locale));
      // For an en_US short date the pattern "M/d/yy" becomes "M/d/yyyy", so an order entered on
      // 2026-03-04 prints as 3/4/2026.
      formatter.applyPattern(DateUtils.get4DigitYearDateFormat(formatter.toPattern()));
      // Formatting in the user's zone can move a timestamp near midnight onto the next or the
      // previous day.
      formatter.setTimeZone(timeZone);
      result = formatter.format(timestamp);
    }
    // The handler goes back to a pool: the next use starts from no values.
    timestamp = null;
    dateOnly = false;
    dateFormat = DateFormat.SHORT;
    defaultValue = null;
    try {
      // The text was computed before the reset, so clearing the fields does not change what is
      // written.
      pageContext.getOut().write(result);
    } catch (IOException e) {
      throw new JspException(e);
    }
    return EVAL_PAGE;
  }
}
