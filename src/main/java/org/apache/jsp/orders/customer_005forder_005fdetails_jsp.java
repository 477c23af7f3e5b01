/*
 * Renders an HTML order-details page for a single order with three parts: a header table with the
 * order's number, dates, name, type, description and status; an item table with one row per
 * product, one indented row per chosen option and a grand total; and a table of the order's
 * payments. _jspService reads the order, option lists, lookup lists, payment list and
 * product-history list from request attributes, creating empty ones when absent, then writes the
 * menu script and the tables. Three column labels come from helper methods that drive pooled
 * LabelHandler tags. _jspInit must run before any request because it creates the tag pools that
 * the service path borrows from and that _jspDestroy releases.
 */
package org.apache.jsp.orders;

import com.concursive.commons.db.ConnectionElement;
import com.concursive.commons.objects.ObjectUtils;
import com.concursive.commons.text.StringUtils;
import com.concursive.crm.config.ApplicationPrefs;
import com.concursive.crm.date.DateUtils;
import com.concursive.crm.web.controller.beans.SystemStatus;
import com.concursive.crm.web.modules.admin.dao.User;
import com.concursive.crm.web.modules.contacts.dao.Contact;
import com.concursive.crm.web.modules.login.beans.UserBean;
import com.concursive.crm.web.modules.orders.dao.Order;
import com.concursive.crm.web.modules.orders.dao.OrderPayment;
import com.concursive.crm.web.modules.orders.dao.OrderPaymentList;
import com.concursive.crm.web.modules.orders.dao.OrderProduct;
import com.concursive.crm.web.modules.orders.dao.OrderProductOption;
import com.concursive.crm.web.modules.products.dao.CustomerProductHistoryList;
import com.concursive.crm.web.modules.products.dao.ProductCatalog;
import com.concursive.crm.web.modules.products.dao.ProductOptionList;
import com.concursive.crm.web.modules.products.dao.ProductOptionValues;
import com.concursive.crm.web.modules.products.dao.ProductOptionValuesList;
import com.concursive.crm.web.modules.quotes.dao.Quote;
import com.concursive.crm.web.taglibs.DateTimeHandler;
import com.concursive.crm.web.taglibs.LabelHandler;
import com.concursive.crm.web.utils.LookupList;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.el.ExpressionFactory;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.TagHandlerPool;

public final class customer_005forder_005fdetails_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared factory that hands out and takes back the PageContext for each request and supplies the
   * application context used in _jspInit.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Paths of the fragments included into this page, returned by getDependants so the container can
   * tell when an included file has changed.
   */
  private static List _jspx_dependants;

  static {
    _jspx_dependants = new ArrayList(3);
    _jspx_dependants.add("/orders/../initPopupMenu.jsp");
    _jspx_dependants.add("/orders/../initPage.jsp");
    _jspx_dependants.add("/orders/customer_order_item_list_menu.jspf");
  }

  /**
   * Pool of LabelHandler instances for label tags that set only the name attribute; the three
   * _jspx_meth_label helpers borrow from it and return to it.
   */
  private TagHandlerPool _jspx_tagPool_label_name;
  /**
   * Pool of DateTimeHandler instances for timestamp tags that set timestamp, dateOnly and
   * dateFormat; the Entered Date and Status Date cells use it.
   */
  private TagHandlerPool _jspx_tagPool_zeroes_timestamp_dateOnly_dateFormat;
  /**
   * Pool of DateTimeHandler instances for timestamp tags that also set a default text; the two
   * payment date cells use it, so their handlers never mix with those of field 74.
   */
  private TagHandlerPool _jspx_tagPool_zeroes_timestamp_default_dateOnly_dateFormat;

  /**
   * Set once in _jspInit from the application's JSP context.
   */
  private ExpressionFactory _el_expressionfactory;
  private AnnotationProcessor _jsp_annotationprocessor;

  /**
   * Replaces every occurrence of find by scanning left to right and copying the text between
   * matches. For example, "a-b-c" with "-" and "+" matches at 1, appends "a+", moves start to 2,
   * matches at 3, appends "b+", moves start to 4, then appends the tail "c" to give "a+b+c". A
   * null argument or an empty find returns str unchanged.
   */
  public static String replace(String str, String find, String replacement) {
    if (str != null && find != null && find.length() > 0 && replacement != null) {
      StringBuilder sb = null;
      int start = 0;
      while (true) {
        int found = str.indexOf(find, start);
        if (found < 0) {
          break;
        }
        if (sb == null) {
          sb = new StringBuilder();
        }
        sb.append(str.substring(start, found));
        sb.append(replacement);
        start = found + find.length();
      }
      // Every match moves start past it by at least one character, so start is still 0 only when
      // nothing matched; the builder is still null then, and the original string is returned
      // without using it.
      if (start == 0) {
        return str;
      }
      sb.append(str.substring(start));
      return sb.toString();
    }
    return str;
  }

  /**
   * Maps null to the empty string so the result can be written into markup without printing
   * "null".
   */
  public static String toString(String s) {
    if (s != null) {
      return s;
    }
    return "";
  }

  public static String toHtml(String s) {
    return StringUtils.toHtml(s);
  }

  public static String toHtmlValue(String s) {
    return StringUtils.toHtmlValue(s);
  }

  public static String toJavaScript(String s) {
    return StringUtils.jsStringEscape(s);
  }

  /**
   * Escapes the decimal text of the number, for example 42 becomes the escaped form of "42".
   */
  public static String toHtmlValue(int i) {
    return toHtmlValue(String.valueOf(i));
  }

  /**
   * Uses the JVM default locale's SHORT date style. A null timestamp makes format throw
   * NullPointerException, which is caught here and turned into an empty string; the Date overload
   * and the LONG, FULL and MEDIUM variants below handle null the same way.
   */
  public static String toDateString(Timestamp timestamp) {
    try {
      return DateFormat.getDateInstance(DateFormat.SHORT).format(timestamp);
    } catch (NullPointerException e) {
      return "";
    }
  }

  public static String toDateString(Date date) {
    try {
      return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    } catch (NullPointerException e) {
      return "";
    }
  }

  public static String toLongDateString(java.util.Date date) {
    try {
      return DateFormat.getDateInstance(DateFormat.LONG).format(date);
    } catch (NullPointerException e) {
      return "";
    }
  }

  public static String toFullDateString(java.util.Date date) {
    try {
      return DateFormat.getDateInstance(DateFormat.FULL).format(date);
    } catch (NullPointerException e) {
      return "";
    }
  }

  public static String toMediumDateString(java.util.Date date) {
    try {
      return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    } catch (NullPointerException e) {
      return "";
    }
  }

  /**
   * Puts a backslash before each single quote and each backslash, so O'Neil becomes O\'Neil and
   * a\b becomes a\\b. All other characters are copied unchanged, one concatenation per character.
   */
  public static String sqlReplace(String s) {
    String result = "";
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      if (chars[i] == '\'') {
        result = result + "\\'";
      } else if (chars[i] == '\\') {
        result = result + "\\\\";
      } else {
        result = result + chars[i];
      }
    }
    return result;
  }

  /**
   * Pattern gives the full month name, the day without padding, a four-digit year, the literal
   * word "at", then the 12-hour time with an AM/PM marker, all in the default locale and time
   * zone.
   */
  private static String getLongTimestamp(Timestamp timestamp) {
    return new SimpleDateFormat("MMMMM d, yyyy 'at' hh:mm a").format(timestamp);
  }

  /**
   * Fixed month/day/two-digit-year pattern that ignores locale, unlike the DateFormat-based
   * helpers above.
   */
  private static String getShortDate(Date date) {
    return new SimpleDateFormat("MM/dd/yy").format(date);
  }

  private static String getShortDate(Timestamp timestamp) {
    return new SimpleDateFormat("MM/dd/yy").format(timestamp);
  }

  /**
   * Escapes the named request attribute and wraps it in a blue font tag; it reads only the
   * attribute, never a request parameter.
   */
  public static String showAttribute(HttpServletRequest request, String name) {
    return "<font color='#006699'>" + toHtml((String) request.getAttribute(name)) + "</font>";
  }

  /**
   * Same as the three-argument form with the leading spacer and the "&nbsp;" fallback turned on.
   */
  public static String showError(HttpServletRequest request, String name) {
    return showError(request, name, true);
  }

  /**
   * A request attribute takes priority over a request parameter of the same name; either is
   * escaped and shown in orange after a hold icon, and when neither exists a single "&nbsp;" keeps
   * the cell from collapsing.
   */
  public static String showWarning(HttpServletRequest request, String name) {
    if (request.getAttribute(name) != null) {
      return "&nbsp;<br /><img src=\"images/box-hold.gif\" border=\"0\" align=\"absmiddle\"/> <font color='#FF9933'>"
          + toHtml((String) request.getAttribute(name)) + "</font><br />&nbsp;<br />";
    }
    if (request.getParameter(name) != null) {
      return "&nbsp;<br /><img src=\"images/box-hold.gif\" border=\"0\" align=\"absmiddle\"/> <font color='#FF9933'>"
          + toHtml(request.getParameter(name)) + "</font><br />&nbsp;<br />";
    }
    return "&nbsp;";
  }

  /**
   * Inline form of showWarning: same attribute-then-parameter order, but no icon or line breaks,
   * and an empty string when neither exists.
   */
  public static String showWarningAttribute(HttpServletRequest request, String name) {
    if (request.getAttribute(name) != null) {
      return "<font color='#FF9933'>" + toHtml((String) request.getAttribute(name)) + "</font>";
    }
    if (request.getParameter(name) != null) {
      return "<font color='#FF9933'>" + toHtml(request.getParameter(name)) + "</font>";
    }
    return "";
  }

  /**
   * The attribute is checked before the parameter. showSpace adds a leading "&nbsp;<br />" before
   * the error icon and picks the fallback text, "&nbsp;" when true and "" when false.
   */
  public static String showError(HttpServletRequest request, String name, boolean showSpace) {
    if (request.getAttribute(name) != null) {
      return (showSpace ? "&nbsp;<br />" : "")
          + "<img src=\"images/error.gif\" border=\"0\" align=\"absmiddle\"/> <font color='red'>"
          + toHtml((String) request.getAttribute(name)) + "</font><br />&nbsp;<br />";
    }
    if (request.getParameter(name) != null) {
      return (showSpace ? "&nbsp;<br />" : "")
          + "<img src=\"images/error.gif\" border=\"0\" align=\"absmiddle\"/> <font color='red'>"
          + toHtml(request.getParameter(name)) + "</font><br />&nbsp;<br />";
    }
    return showSpace ? "&nbsp;" : "";
  }

  /**
   * A string of only whitespace counts as having no text, as does null.
   */
  public static boolean hasText(String s) {
    return s != null && !"".equals(s.trim());
  }

  // True when any of the comma-separated properties of the object has text
  public static boolean hasText(Object object, String properties) {
    // Property names are split on commas and trimmed, so "name, email" checks name and then email.
    // The loop returns true at the first property whose value has non-blank text and false when
    // none does, including when properties is empty.
    StringTokenizer st = new StringTokenizer(properties, ",");
    while (st.hasMoreTokens()) {
      if (hasText(ObjectUtils.getParam(object, st.nextToken().trim()))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Delegates with an empty default, so a null timestamp yields "".
   */
  public static String toDateTimeString(Timestamp timestamp) {
    return toDateTimeString(timestamp, "");
  }

  /**
   * Combines the SHORT date style with the LONG time style of the default locale; a null timestamp
   * throws inside format and returns defaultValue.
   */
  public static String toDateTimeString(Timestamp timestamp, String defaultValue) {
    try {
      return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG).format(timestamp);
    } catch (NullPointerException e) {
      return defaultValue;
    }
  }

  /**
   * params is a pipe-separated list of parameter names, for example "id|popup". Each name present
   * on the request becomes a hidden input carrying its HTML-escaped value; absent names are
   * skipped, so an empty list or no matches yields "".
   */
  public static String addHiddenParams(HttpServletRequest request, String params) {
    StringBuilder sb = new StringBuilder();
    StringTokenizer st = new StringTokenizer(params, "|");
    while (st.hasMoreTokens()) {
      String param = st.nextToken();
      if (request.getParameter(param) != null) {
        sb.append("<input type=\"hidden\" name=\"" + param + "\" value=\"" + toHtmlValue(request.getParameter(param)) + "\">");
      }
    }
    return sb.toString();
  }

  /**
   * Starts the query string itself, so the first found value is preceded by '?'.
   */
  public static String createLinkParams(HttpServletRequest request, String params) {
    return addLinkParams(request, params, false);
  }

  /**
   * For URLs that already have a query string, so every found value is preceded by '&'.
   */
  public static String addLinkParams(HttpServletRequest request, String params) {
    return addLinkParams(request, params, true);
  }

  /**
   * For each pipe-separated name, a request parameter wins over a request attribute of the same
   * name. With params "orgId|popup", orgId=5 on the request, no popup value and hasQuery false,
   * the first hit writes "?orgId=5" and flips hasQuery so any later hit would start with '&'.
   * Values are URL-encoded; names are written as given.
   */
  public static String addLinkParams(HttpServletRequest request, String params, boolean hasQuery) {
    StringBuilder sb = new StringBuilder();
    StringTokenizer st = new StringTokenizer(params, "|");
    while (st.hasMoreTokens()) {
      String param = st.nextToken();
      String value = request.getParameter(param);
      if (value == null) {
        value = (String) request.getAttribute(param);
      }
      if (value != null) {
        if (hasQuery) {
          sb.append("&");
        } else {
          sb.append("?");
          hasQuery = true;
        }
        sb.append(param).append("=").append(encodeLinkValue(value));
      }
    }
    return sb.toString();
  }

  /**
   * Every Java platform is required to support UTF-8, so the empty-string branch is not reached in
   * practice.
   */
  private static String encodeLinkValue(String value) {
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return "";
    }
  }

  /**
   * Only the exact value "true" counts; "TRUE", "1" or an absent parameter give false.
   */
  public static boolean isPopup(HttpServletRequest request) {
    return request.getParameter("popup") != null && "true".equals(request.getParameter("popup"));
  }

  /**
   * True only when popupType is exactly "inline".
   */
  public static boolean isInLinePopup(HttpServletRequest request) {
    return "inline".equals(request.getParameter("popupType"));
  }

  /**
   * Writes "|name=value" for each listed parameter present on the request, with raw, unescaped
   * values. For example "a|b" with only a=1 present gives "|a=1".
   */
  public static String addContainerParams(HttpServletRequest request, String params) {
    StringBuilder sb = new StringBuilder();
    StringTokenizer st = new StringTokenizer(params, "|");
    while (st.hasMoreTokens()) {
      String param = st.nextToken();
      if (request.getParameter(param) != null) {
        sb.append("|" + param + "=" + request.getParameter(param));
      }
    }
    return sb.toString();
  }

  /**
   * Default ports 80 and 443 are left out of URLs, so port 8080 gives ":8080" while 80 or 443
   * gives "". The request scheme is not consulted.
   */
  public static String getServerPort(HttpServletRequest request) {
    int port = request.getServerPort();
    if (port != 80 && port != 443) {
      return ":" + String.valueOf(port);
    }
    return "";
  }

  /**
   * Host, optional port and context path with no scheme, for example "host:8080/app".
   */
  public static String getServerUrl(HttpServletRequest request) {
    return request.getServerName() + getServerPort(request) + request.getContextPath();
  }

  /**
   * Reads the ApplicationPrefs stored under the "applicationPrefs" context attribute; returns null
   * when that attribute is absent rather than failing.
   */
  public static String getPref(ServletContext context, String param) {
    ApplicationPrefs prefs = (ApplicationPrefs) context.getAttribute("applicationPrefs");
    if (prefs != null) {
      return prefs.get(param);
    }
    return null;
  }

  /**
   * Finds this connection's SystemStatus in the context-wide "SystemStatus" table, keyed by the
   * session ConnectionElement's unique key. Both must exist for the lookup to succeed. Only an
   * explicit "false" setting disables the feature; a missing or any other value allows it.
   */
  public boolean allowMultipleComponents(PageContext pageContext, String section, String parameter) {
    Hashtable systemStatusList = (Hashtable) pageContext.getServletConfig().getServletContext().getAttribute("SystemStatus");
    ConnectionElement ce = (ConnectionElement) pageContext.getSession().getAttribute("ConnectionElement");
    String value = ((SystemStatus) systemStatusList.get(ce.getUniqueKey())).getValue(section, parameter);
    if (value != null && "false".equals(value)) {
      return false;
    }
    return true;
  }

  /**
   * Same lookup as allowMultipleComponents, fixed to the quote section's multiple-quote parameter;
   * only "false" disables it.
   */
  public boolean allowMultipleQuote(PageContext pageContext) {
    ConnectionElement ce = (ConnectionElement) pageContext.getSession().getAttribute("ConnectionElement");
    String value = ((SystemStatus) ((Hashtable) pageContext.getServletConfig().getServletContext()
        .getAttribute("SystemStatus")).get(ce.getUniqueKey()))
        .getValue(Quote.QUOTE_CONFIG_NAME, Quote.MULTIPLE_QUOTE_CONFIG_PARAM);
    if (value != null && "false".equals(value)) {
      return false;
    }
    return true;
  }

  /**
   * Same as allowMultipleQuote but for the multiple-version parameter.
   */
  public boolean allowMultipleVersion(PageContext pageContext) {
    ConnectionElement ce = (ConnectionElement) pageContext.getSession().getAttribute("ConnectionElement");
    String value = ((SystemStatus) ((Hashtable) pageContext.getServletConfig().getServletContext()
        .getAttribute("SystemStatus")).get(ce.getUniqueKey()))
        .getValue(Quote.QUOTE_CONFIG_NAME, Quote.MULTIPLE_VERSION_CONFIG_PARAM);
    if (value != null && "false".equals(value)) {
      return false;
    }
    return true;
  }

  public String getTime(PageContext pageContext, Timestamp timestamp, String timeZone, int dateFormat,
      boolean showTimeZone, boolean userTimeZone, boolean dateOnly, String defaultValue) {
    // The time part always uses the SHORT style; only the date style comes from the caller.
    int timeFormat = DateFormat.SHORT;
    String result;
    // An explicit timeZone argument is kept. The session user's zone is used only when
    // userTimeZone is true and no zone was passed. Locale comes from the user record, or from the
    // JVM default when there is no user or the record has none.
    if (timestamp != null && !"".equals(timestamp)) {
      Locale locale = null;
      UserBean thisUser = (UserBean) pageContext.getSession().getAttribute("User");
      if (thisUser != null) {
        if (userTimeZone && timeZone == null) {
          timeZone = thisUser.getUserRecord().getTimeZone();
        }
        locale = thisUser.getUserRecord().getLocale();
      }
      if (locale == null) {
        locale = Locale.getDefault();
      }
      SimpleDateFormat formatter;
      // The cast relies on DateFormat returning SimpleDateFormat instances for locale styles, so
      // that toPattern and applyPattern can rewrite the pattern.
      if (dateOnly) {
        formatter = (SimpleDateFormat) DateFormat.getDateInstance(dateFormat, locale);
      } else {
        formatter = (SimpleDateFormat) DateFormat.getDateTimeInstance(dateFormat, timeFormat, locale);
      }
      if (dateOnly) {
        // The locale's date pattern is passed through DateUtils.get4DigitYearDateFormat before
        // use. A trailing " z" zone name is added only when a zone is both requested and known.
        if (showTimeZone && timeZone != null) {
          formatter.applyPattern(DateUtils.get4DigitYearDateFormat(formatter.toPattern()) + " z");
        } else {
          formatter.applyPattern(DateUtils.get4DigitYearDateFormat(formatter.toPattern()));
        }
      } else {
        // The date and time patterns are fetched separately so that only the date half goes
        // through get4DigitYearDateFormat before the two are joined with a space.
        SimpleDateFormat dateFormatter = (SimpleDateFormat) DateFormat.getDateInstance(dateFormat, locale);
        dateFormatter.applyPattern(DateUtils.get4DigitYearDateFormat(dateFormatter.toPattern()));
        SimpleDateFormat timeFormatter = (SimpleDateFormat) DateFormat.getTimeInstance(timeFormat, locale);
        if (showTimeZone && timeZone != null) {
          formatter.applyPattern(dateFormatter.toPattern() + " " + timeFormatter.toPattern() + " z");
        } else {
          formatter.applyPattern(dateFormatter.toPattern() + " " + timeFormatter.toPattern());
        }
      }
      // TimeZone.getTimeZone returns GMT for an unrecognized id, so an invalid zone string formats
      // in GMT rather than failing. With no zone, the JVM default applies.
      if (timeZone != null) {
        formatter.setTimeZone(TimeZone.getTimeZone(timeZone));
      }
      result = formatter.format(timestamp);
    } else {
      // A null timestamp yields defaultValue, or "&nbsp;" when that is null or empty, so table
      // cells never collapse.
      if (defaultValue == null || "".equals(defaultValue)) {
        defaultValue = "&nbsp;";
      }
      result = defaultValue;
    }
    return result;
  }

  /**
   * The name is HTML-escaped and ordered last-first, first-initial-last or first-last, checked in
   * that order. A user without a contact yields null. An unknown user yields the translated
   * defaultLabel, or the key itself when no translation exists, or "&nbsp;" when no label was
   * given.
   */
  public String getUsername(PageContext pageContext, int userId, boolean lastFirst, boolean firstInitialLast,
      String defaultLabel) {
    String result = null;
    ConnectionElement ce = (ConnectionElement) pageContext.getSession().getAttribute("ConnectionElement");
    SystemStatus systemStatus = (SystemStatus) ((Hashtable) pageContext.getServletConfig().getServletContext()
        .getAttribute("SystemStatus")).get(ce.getUniqueKey());
    // Users are resolved from the per-connection SystemStatus cache, found the same way as in
    // allowMultipleComponents.
    User thisUser = systemStatus.getUser(userId);
    if (thisUser != null) {
      Contact contact = thisUser.getContact();
      if (contact != null) {
        if (lastFirst) {
          result = StringUtils.toHtml(contact.getNameLastFirst());
        } else if (firstInitialLast) {
          result = StringUtils.toHtml(contact.getNameFirstInitialLast());
        } else {
          result = StringUtils.toHtml(contact.getNameFirstLast());
        }
      }
    } else {
      if (defaultLabel == null || "".equals(defaultLabel)) {
        return "&nbsp;";
      }
      // An unknown user with a label key shows the translated label, escaped. If the translation
      // is null or empty, the key itself is shown as given.
      String label = systemStatus.getLabel(defaultLabel);
      if (label == null || "".equals(label)) {
        result = defaultLabel;
      } else {
        result = StringUtils.toHtml(systemStatus.getLabel(defaultLabel));
      }
    }
    return result;
  }

  // True when the current user is one of the listed users or has one of them as a child
  public boolean hasAuthority(PageContext pageContext, String userIdList) {
    boolean authorized = false;
    ConnectionElement ce = (ConnectionElement) pageContext.getSession().getAttribute("ConnectionElement");
    SystemStatus systemStatus = (SystemStatus) ((Hashtable) pageContext.getServletConfig().getServletContext()
        .getAttribute("SystemStatus")).get(ce.getUniqueKey());
    // Requires a UserBean under the session "User" attribute; its id is compared against each
    // entry.
    int userId = ((UserBean) pageContext.getSession().getAttribute("User")).getUserId();
    // Entries are split on commas and read with Integer.parseInt, so each must be a plain number.
    // For "12,34" and a current user 34, the first pass compares 12 and then asks whether user 34
    // has a child 12; if not, the second pass matches 34 directly.
    String[] ids = userIdList.split(",");
    for (int k = 0; k < ids.length; k++) {
      String id = ids[k];
      if (userId == Integer.parseInt(id)) {
        authorized = true;
        break;
      }
      User thisUser = systemStatus.getUser(userId);
      User child = null;
      if (id != null && !"".equals(id.trim())) {
        child = thisUser.getChild(Integer.parseInt(id));
      }
      if (child != null) {
        authorized = true;
        break;
      }
    }
    return authorized;
  }

  /**
   * Lets the container list the included fragments declared in the static block.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Runs once before the first request; each tag pool is created from this servlet's
   * configuration, and the expression factory and annotation processor are read from the servlet
   * context.
   */
  public void _jspInit() {
    _jspx_tagPool_label_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_zeroes_timestamp_dateOnly_dateFormat = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_zeroes_timestamp_default_dateOnly_dateFormat = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  /**
   * Returns every pooled tag handler so the pools created in _jspInit hold nothing after shutdown.
   */
  public void _jspDestroy() {
    _jspx_tagPool_label_name.release();
    _jspx_tagPool_zeroes_timestamp_dateOnly_dateFormat.release();
    _jspx_tagPool_zeroes_timestamp_default_dateOnly_dateFormat.release();
  }

  /**
   * Writes the whole page in one pass: the request beans, the menu script, the details table, the
   * item rows with their option rows and total, and then the payment rows. Any failure is routed
   * to the error handling in the catch block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      response.setContentType("text/html");
      // Arguments are no error page URL, session required, an 8192-character buffer and autoflush
      // on; the buffer size matters later because the catch block only clears buffered output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      out = pageContext.getOut();
      _jspx_out = out;




      out.write("\n\n\n\n\n\n\n\n\n");

  // Each bean below is taken from the request attribute of the same name, or created empty and
  // stored there when absent. Rendering therefore still works, with blank values, when no
  // controller prepared the data. The request lock keeps the check and the store together.
  Order order = null;
  synchronized (request) {
    order = (Order) pageContext.getAttribute("order", PageContext.REQUEST_SCOPE);
    if (order == null) {
      order = new Order();
      pageContext.setAttribute("order", order, PageContext.REQUEST_SCOPE);
    }
  }

      out.write('\n');

  ProductOptionList productOptionList = null;
  synchronized (request) {
    productOptionList = (ProductOptionList) pageContext.getAttribute("productOptionList", PageContext.REQUEST_SCOPE);
    if (productOptionList == null) {
      productOptionList = new ProductOptionList();
      pageContext.setAttribute("productOptionList", productOptionList, PageContext.REQUEST_SCOPE);
    }
  }

      out.write('\n');

  OrderPaymentList paymentList = null;
  synchronized (request) {
    paymentList = (OrderPaymentList) pageContext.getAttribute("paymentList", PageContext.REQUEST_SCOPE);
    if (paymentList == null) {
      paymentList = new OrderPaymentList();
      pageContext.setAttribute("paymentList", paymentList, PageContext.REQUEST_SCOPE);
    }
  }

      out.write('\n');

  ProductOptionValuesList productOptionValuesList = null;
  synchronized (request) {
    productOptionValuesList = (ProductOptionValuesList) pageContext.getAttribute("productOptionValuesList", PageContext.REQUEST_SCOPE);
    if (productOptionValuesList == null) {
      productOptionValuesList = new ProductOptionValuesList();
      pageContext.setAttribute("productOptionValuesList", productOptionValuesList, PageContext.REQUEST_SCOPE);
    }
  }

      out.write('\n');

  // typeSelect, statusSelect and paymentSelect map stored ids to display text; statusSelect serves
  // both the order status and each item's status.
  LookupList typeSelect = null;
  synchronized (request) {
    typeSelect = (LookupList) pageContext.getAttribute("typeSelect", PageContext.REQUEST_SCOPE);
    if (typeSelect == null) {
      typeSelect = new LookupList();
      pageContext.setAttribute("typeSelect", typeSelect, PageContext.REQUEST_SCOPE);
    }
  }

      out.write('\n');

  LookupList statusSelect = null;
  synchronized (request) {
    statusSelect = (LookupList) pageContext.getAttribute("statusSelect", PageContext.REQUEST_SCOPE);
    if (statusSelect == null) {
      statusSelect = new LookupList();
      pageContext.setAttribute("statusSelect", statusSelect, PageContext.REQUEST_SCOPE);
    }
  }

      out.write('\n');

  LookupList paymentSelect = null;
  synchronized (request) {
    paymentSelect = (LookupList) pageContext.getAttribute("paymentSelect", PageContext.REQUEST_SCOPE);
    if (paymentSelect == null) {
      paymentSelect = new LookupList();
      pageContext.setAttribute("paymentSelect", paymentSelect, PageContext.REQUEST_SCOPE);
    }
  }

      out.write('\n');

  // Maps order item ids to customer product ids for the row menus.
  CustomerProductHistoryList customerProductHistoryList = null;
  synchronized (request) {
    customerProductHistoryList = (CustomerProductHistoryList) pageContext.getAttribute("customerProductHistoryList", PageContext.REQUEST_SCOPE);
    if (customerProductHistoryList == null) {
      customerProductHistoryList = new CustomerProductHistoryList();
      pageContext.setAttribute("customerProductHistoryList", customerProductHistoryList, PageContext.REQUEST_SCOPE);
    }
  }

      out.write('\n');
      out.write('\n');
      out.write("\n<script language=\"JavaScript\" type=\"text/javascript\" src=\"");
      // ${ctx} is resolved through the page, request, session and application scopes in that
      // order; an unset value is written as an empty string.
      out.write((String) PageContextImpl.proprietaryEvaluate("${ctx}", String.class, _jspx_page_context, null, false));
      out.write("/javascript/ypSlideOutMenusC.js?v=20080214\"></script>\n<script language=\"JavaScript\" type=\"text/javascript\" src=\"");
      out.write((String) PageContextImpl.proprietaryEvaluate("${ctx}", String.class, _jspx_page_context, null, false));
      out.write("/javascript/preloadImages.js\"></script>\n\n");
      out.write('\n');
      out.write("\n\n\n\n\n\n\n\n\n\n");

   // A context path ending in "/PlutoInvoker" is cut back to the part before it, so
   // "/app/PlutoInvoker" becomes "/app". The result is published as the "ctx" request attribute
   // for later lookups.
   String ctx = request.getContextPath();
   if (ctx != null && ctx.endsWith("/PlutoInvoker")) {
     ctx = ctx.substring(0, ctx.indexOf("/PlutoInvoker"));
   }
   request.setAttribute("ctx", ctx);

      out.write('\n');
      // The menu script keeps the clicked row's customer product id in thisId and builds the
      // slide-out menu only on first use. customerProduct opens the product history details for
      // thisId, or alerts when it is still -1.
      out.write("\n<script language=\"javascript\">\n  var thisId = -1;\n  var menu_init = false;\n  //Set the action parameters for clicked item\n  function displayMenu(id,customerProductId) {\n    thisId = customerProductId;\n    if (!menu_init) {\n      menu_init = true;\n      new ypSlideOutMenu(id, \"down\", 0, 0, 170, getHeight(id+\"Table\"));\n    }\n    return ypSlideOutMenu.displayMenu(id);\n  }\n  //Menu link functions\n  function customerProduct() {\n    if(thisId != -1){\n      window.location.href='ProductHistory.do?command=Details&adId=' + thisId;\n    } else { \n      alert('No Product found for this Order Item');\n    }\n  }\n</script>\n<div id=\"menuOrderHistoryContainer\" class=\"menu\">\n<div id=\"menuOrderHistoryContent\">\n<table id=\"menuOrderHistoryTable\" class=\"pulldown\" width=\"170\">\n\t<tr>\n\t\t<td><img src=\"images/icons/stock_zoom-page-16.gif\" border=\"0\"\n\t\t\talign=\"absmiddle\" height=\"16\" width=\"16\" /></td>\n\t\t<td width=\"100%\"><a href=\"javascript:customerProduct()\">View\n\t\tProduct</a></td>\n\t</tr>\n</table>\n</div>\n</div>\n");
      out.write("\n<SCRIPT LANGUAGE=\"JavaScript\" TYPE=\"text/javascript\"\n\tSRC=\"javascript/spanDisplay.js\"></SCRIPT>\n<SCRIPT language=\"JavaScript\" TYPE=\"text/javascript\"\n\tSRC=\"javascript/popAccounts.js\"></script>\n<SCRIPT language=\"JavaScript\" TYPE=\"text/javascript\"\n\tSRC=\"javascript/executeFunction.js\"></script>\n<SCRIPT LANGUAGE=\"JavaScript\" TYPE=\"text/javascript\"\n\tSRC=\"javascript/confirmDelete.js\"></SCRIPT>\n<SCRIPT LANGUAGE=\"JavaScript\" TYPE=\"text/javascript\"\n\tSRC=\"javascript/popURL.js\"></SCRIPT>\n<SCRIPT language=\"JavaScript\" type=\"text/javascript\">\n  ");
      out.write("\n  loadImages('select');\n</SCRIPT>\n");
      out.write("\n<table class=\"trails\" cellspacing=\"0\">\n\t<tr>\n\t\t<td><a href=\"ProductsAndServices.do\">Products And Services</a> >\n\t\t<a href=\"OrderHistory.do?command=View\">Order History</a> > Order\n\t\tDetails</td>\n\t</tr>\n</table>\n");
      out.write("\n<table cellpadding=\"4\" cellspacing=\"0\" width=\"100%\" class=\"details\">\n\t<tr>\n\t\t<th colspan=\"2\"><strong>Order Details</strong></th>\n\t</tr>\n\t<tr>\n\t\t<td nowrap class=\"formLabel\">Order Number</td>\n\t\t<td width=\"100%\">");
      out.print( order.getId() );
      out.write("</td>\n\t</tr>\n\t<tr>\n\t\t<td nowrap class=\"formLabel\">");
      // Each label helper returns true when its tag asked to skip the rest of the page; returning
      // here stops output, and the finally block still releases the page context.
      if (_jspx_meth_label_005flabel_005f2(_jspx_page_context))
        return;
      out.write("</td>\n\t\t<td width=\"100%\">");
      //  zeroes:timestamp
      DateTimeHandler enteredTag = (DateTimeHandler) _jspx_tagPool_zeroes_timestamp_dateOnly_dateFormat.get(DateTimeHandler.class);
      enteredTag.setPageContext(_jspx_page_context);
      enteredTag.setParent(null);
      enteredTag.setTimestamp(order.getEntered());
      enteredTag.setDateOnly("true");
      enteredTag.setDateFormat(DateFormat.SHORT);
      enteredTag.doStartTag();
      if (enteredTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_tagPool_zeroes_timestamp_dateOnly_dateFormat.reuse(enteredTag);
        return;
      }
      _jspx_tagPool_zeroes_timestamp_dateOnly_dateFormat.reuse(enteredTag);
      out.write("</td>\n\t</tr>\n\t<tr>\n\t\t<td nowrap class=\"formLabel\">");
      if (_jspx_meth_label_005flabel_005f3(_jspx_page_context))
        return;
      out.write("</td>\n\t\t<td width=\"100%\">");
      out.print( toHtml(order.getName()) );
      out.write("</td>\n\t</tr>\n\t<tr>\n\t\t<td nowrap class=\"formLabel\">Type</td>\n\t\t<td width=\"100%\">");
      // The order's type id is turned into display text through typeSelect before escaping.
      out.print( toHtml(typeSelect.getValueFromId(order.getOrderTypeId())) );
      out.write("</td>\n\t</tr>\n\t<tr>\n\t\t<td nowrap class=\"formLabel\">Description</td>\n\t\t<td width=\"100%\">");
      out.print( toHtml(order.getDescription()) );
      out.write("</td>\n\t</tr>\n\t<tr>\n\t\t<td nowrap class=\"formLabel\">Status</td>\n\t\t<td width=\"100%\">");
      out.print( toHtml(statusSelect.getValueFromId(order.getStatusId())) );
      out.write("</td>\n\t</tr>\n\t<tr>\n\t\t<td nowrap class=\"formLabel\">Status Date</td>\n\t\t<td width=\"100%\">");
      //  zeroes:timestamp
      DateTimeHandler modifiedTag = (DateTimeHandler) _jspx_tagPool_zeroes_timestamp_dateOnly_dateFormat.get(DateTimeHandler.class);
      modifiedTag.setPageContext(_jspx_page_context);
      modifiedTag.setParent(null);
      modifiedTag.setTimestamp(order.getModified());
      modifiedTag.setDateOnly("true");
      modifiedTag.setDateFormat(DateFormat.SHORT);
      modifiedTag.doStartTag();
      if (modifiedTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_tagPool_zeroes_timestamp_dateOnly_dateFormat.reuse(modifiedTag);
        return;
      }
      _jspx_tagPool_zeroes_timestamp_dateOnly_dateFormat.reuse(modifiedTag);
      out.write("</td>\n\t</tr>\n</table>\n<br />\n<table cellpadding=\"4\" cellspacing=\"0\" border=\"0\" width=\"100%\"\n\tclass=\"pagedList\">\n\t<tr>\n\t\t<th colspan=\"8\"><strong>Order Items</strong></th>\n\t</tr>\n\t<tr>\n\t\t<td>&nbsp;</td>\n\t\t<td><strong>Item Id</strong></td>\n\t\t<td><strong>Ad Size</strong></td>\n\t\t<td><strong>Publication</strong></td>\n\t\t<td><strong>");
      if (_jspx_meth_label_005flabel_005f4(_jspx_page_context))
        return;
      out.write("</strong></td>\n\t\t<td><strong>Storefront.example Price</strong></td>\n\t\t<td><strong>Total Price</strong></td>\n\t\t<td><strong>Status</strong></td>\n\t</tr>\n\t");

    // rowid alternates between 1 and 2 to choose the row1 or row2 CSS class. j numbers the rows so
    // each select image gets a distinct name, "select1", "select2" and so on, for the over and out
    // calls.
    int rowid = 0;
    int j = 0;
    OrderProduct orderProduct;
    ProductCatalog productCatalog;
    Iterator i = order.getProductList().iterator();

    while (i.hasNext()) {
      orderProduct = (OrderProduct) i.next();
      productCatalog = orderProduct.getProduct();
      j++;
      // Starting from 0, the first item gets 1, the second 2, the third 1, and so on.
      rowid = (rowid != 1) ? 1 : 2;
    
      out.write("\n\t<tr>\n\t\t<td width=\"8\" valign=\"center\" nowrap class=\"row");
      out.print(rowid);
      out.write("\"><a\n\t\t\thref=\"javascript:displayMenu('menuOrderHistory', '");
      // This id becomes thisId in the menu script, so it decides which product history record
      // "View Product" opens.
      out.print(customerProductHistoryList.getCustomerProductIdFromOrderProductId(orderProduct.getId()));
      out.write("');\"\n\t\t\tonMouseOver=\"over(0, ");
      out.print(j);
      out.write(")\" onmouseout=\"out(0, ");
      out.print(j);
      out.write(")\"><img\n\t\t\tsrc=\"images/select.gif\" name=\"select");
      out.print(j);
      out.write("\" align=\"absmiddle\"\n\t\t\tborder=\"0\"></a></td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">");
      out.print( orderProduct.getId() );
      out.write("</td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">");
      out.print( toHtml(productCatalog.getName() ));
      out.write(' ');
      // The short description is appended in brackets only when it is neither null nor empty.
      if (productCatalog.getShortDescription() != null && !("".equals(productCatalog.getShortDescription()))) {
      out.write(' ');
      out.write('[');
      out.write(' ');
      out.print( toHtml(productCatalog.getShortDescription()));
      out.write(' ');
      out.write(']');
      out.write(' ');
      }
      out.write("\n\t\t</td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">");
      out.print( toHtml(productCatalog.getCategoryName() ));
      out.write("</td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">");
      out.print( orderProduct.getQuantity() );
      out.write("</td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">");
      out.write('$');
      // The cast drops any fractional part, so 12.75 prints as $12; the total price column is
      // handled the same way.
      out.print( (int)orderProduct.getPriceAmount() );
      out.write("</td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">");
      out.write('$');
      out.print( (int)orderProduct.getTotalPrice() );
      out.write("</td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">");
      out.print( toHtml(statusSelect.getValueFromId(orderProduct.getStatusId()) ));
      out.write("</td>\n\t</tr>\n\t");

    // Each option gets its own row with the parent item's rowid, so option rows share the item's
    // shading and do not shift the alternation.
    if (orderProduct.getProductOptionList().size() > 0) {
      Iterator z = orderProduct.getProductOptionList().iterator();
      OrderProductOption orderOption = null;
      ProductOptionValues valueOptionValues = null;
      while (z.hasNext()) {
        orderOption = (OrderProductOption) z.next();
        productOptionList.getOptionFromId(orderOption.getProductOptionId());
        // The option's integer value is used as the id of the ProductOptionValues entry whose
        // description is shown.
        valueOptionValues = productOptionValuesList.getValueFromId(orderOption.getIntegerValue());
      
      out.write("\n\t<tr>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">&nbsp;</td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">&nbsp;</td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">&nbsp; &nbsp; &nbsp;");
      out.print( toHtml(valueOptionValues.getDescription()) );
      out.write("</td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">&nbsp;</td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">&nbsp;</td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">");
      // Unlike the item prices, the option total is printed as the plain number, with no currency
      // sign or cast.
      out.print( orderOption.getTotalPrice() );
      out.write("</td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">&nbsp;</td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">&nbsp;</td>\n\t</tr>\n\t");

      }
    }
  }
  // One more toggle gives the total row the shade that follows the last item row.
  rowid = (rowid != 1) ? 1 : 2;
      out.write("\n\t<tr>\n\t\t<td colspan=\"6\" align=\"right\" class=\"row");
      out.print(rowid);
      out.write("\"><strong>Grand\n\t\tTotal Price</strong></td>\n\t\t<td colspan=\"2\" class=\"row");
      out.print(rowid);
      out.write("\">");
      // The grand total is turned into text by concatenation and then escaped.
      out.print( toHtml("" + order.getGrandTotal()) );
      out.write("</td>\n\t</tr>\n</table>\n<br />\n<table cellpadding=\"4\" cellspacing=\"0\" border=\"0\" width=\"100%\"\n\tclass=\"pagedList\">\n\t<tr>\n\t\t<th colspan=\"5\"><strong>Order Payments</strong></th>\n\t</tr>\n\t<tr>\n\t\t<td><strong>Payment Id</strong></td>\n\t\t<td><strong>Order Item</strong></td>\n\t\t<td><strong>Date to Process</strong></td>\n\t\t<td><strong>Date Processed</strong></td>\n\t\t<td><strong>Status</strong></td>\n\t</tr>\n\n\t");

    // The payment loop reuses the iterator variable and carries on rowid and j from the item
    // table, so the row shading continues without restarting.
    OrderPayment orderpayment;
    i = paymentList.iterator();
    while (i.hasNext()) {
      orderpayment = (OrderPayment) i.next();
      j++;
      rowid = (rowid != 1 ? 1 : 2);
    
      out.write("\n\t<tr>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">");
      out.print( orderpayment.getId() );
      out.write("</td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">");
      out.print( orderpayment.getOrderItemId() );
      out.write("</td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">");
      //  zeroes:timestamp
      DateTimeHandler toProcessTag = (DateTimeHandler) _jspx_tagPool_zeroes_timestamp_default_dateOnly_dateFormat.get(DateTimeHandler.class);
      toProcessTag.setPageContext(_jspx_page_context);
      toProcessTag.setParent(null);
      // The tag is given "--" as its default text for the date-to-process cell.
      toProcessTag.setDefault("--");
      toProcessTag.setTimestamp(orderpayment.getDateToProcess());
      toProcessTag.setDateOnly("true");
      toProcessTag.setDateFormat(DateFormat.SHORT);
      toProcessTag.doStartTag();
      if (toProcessTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_tagPool_zeroes_timestamp_default_dateOnly_dateFormat.reuse(toProcessTag);
        return;
      }
      _jspx_tagPool_zeroes_timestamp_default_dateOnly_dateFormat.reuse(toProcessTag);
      out.write("</td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">");
      //  zeroes:timestamp
      DateTimeHandler processedTag = (DateTimeHandler) _jspx_tagPool_zeroes_timestamp_default_dateOnly_dateFormat.get(DateTimeHandler.class);
      processedTag.setPageContext(_jspx_page_context);
      processedTag.setParent(null);
      // The tag is given "Not Processed" as its default text for the processed-date cell, which is
      // fed the payment's authorization date.
      processedTag.setDefault("Not Processed");
      processedTag.setTimestamp(orderpayment.getAuthorizationDate());
      processedTag.setDateOnly("true");
      processedTag.setDateFormat(DateFormat.SHORT);
      processedTag.doStartTag();
      if (processedTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        _jspx_tagPool_zeroes_timestamp_default_dateOnly_dateFormat.reuse(processedTag);
        return;
      }
      _jspx_tagPool_zeroes_timestamp_default_dateOnly_dateFormat.reuse(processedTag);
      out.write("</td>\n\t\t<td class=\"row");
      out.print(rowid);
      out.write("\">");
      // The payment status id is resolved through paymentSelect, not statusSelect.
      out.print( toHtml(paymentSelect.getValueFromId(orderpayment.getStatusId())) );
      out.write("</td>\n\t</tr>\n\t");

    }
  
      out.write("\n</table>\n\n");
    } catch (Throwable t) {
      // SkipPageException means the page was stopped on purpose and is dropped silently. Any other
      // failure discards the output still in the buffer and hands the error to the page context's
      // exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always runs, including after the early returns, so the page context goes back to the
      // factory on every path.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Renders the Entered Date column label through a pooled LabelHandler keyed by the name shown
   * below. The body text is written on each pass, and the loop repeats only while doAfterBody asks
   * for EVAL_BODY_AGAIN. The method returns true when doEndTag requests SKIP_PAGE, and the handler
   * is returned to the pool on both paths.
   */
  private boolean _jspx_meth_label_005flabel_005f2(PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  label:label
    LabelHandler _jspx_th_label_005flabel_005f2 = (LabelHandler) _jspx_tagPool_label_name.get(LabelHandler.class);
    _jspx_th_label_005flabel_005f2.setPageContext(_jspx_page_context);
    _jspx_th_label_005flabel_005f2.setParent(null);
    _jspx_th_label_005flabel_005f2.setName("ticket.enteredDate");
    int _jspx_eval_label_005flabel_005f2 = _jspx_th_label_005flabel_005f2.doStartTag();
    if (_jspx_eval_label_005flabel_005f2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("Entered Date");
        int evalDoAfterBody = _jspx_th_label_005flabel_005f2.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_label_005flabel_005f2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_label_name.reuse(_jspx_th_label_005flabel_005f2);
      return true;
    }
    _jspx_tagPool_label_name.reuse(_jspx_th_label_005flabel_005f2);
    return false;
  }

  /**
   * Same flow as the Entered Date helper, for the business-name label whose body text is "Business
   * Name".
   */
  private boolean _jspx_meth_label_005flabel_005f3(PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  label:label
    LabelHandler _jspx_th_label_005flabel_005f3 = (LabelHandler) _jspx_tagPool_label_name.get(LabelHandler.class);
    _jspx_th_label_005flabel_005f3.setPageContext(_jspx_page_context);
    _jspx_th_label_005flabel_005f3.setParent(null);
    _jspx_th_label_005flabel_005f3.setName("accounts.accounts_add.BusinessName");
    int _jspx_eval_label_005flabel_005f3 = _jspx_th_label_005flabel_005f3.doStartTag();
    if (_jspx_eval_label_005flabel_005f3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("Business Name");
        int evalDoAfterBody = _jspx_th_label_005flabel_005f3.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_label_005flabel_005f3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_label_name.reuse(_jspx_th_label_005flabel_005f3);
      return true;
    }
    _jspx_tagPool_label_name.reuse(_jspx_th_label_005flabel_005f3);
    return false;
  }

  /**
   * Same flow as the Entered Date helper, for the quantity column label whose body text is
   * "Quantity".
   */
  private boolean _jspx_meth_label_005flabel_005f4(PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  label:label
    LabelHandler _jspx_th_label_005flabel_005f4 = (LabelHandler) _jspx_tagPool_label_name.get(LabelHandler.class);
    _jspx_th_label_005flabel_005f4.setPageContext(_jspx_page_context);
    _jspx_th_label_005flabel_005f4.setParent(null);
    _jspx_th_label_005flabel_005f4.setName("quotes.quantity");
    int _jspx_eval_label_005flabel_005f4 = _jspx_th_label_005flabel_005f4.doStartTag();
    if (_jspx_eval_label_005flabel_005f4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("Quantity");
        int evalDoAfterBody = _jspx_th_label_005flabel_005f4.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_label_005flabel_005f4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_label_name.reuse(_jspx_th_label_005flabel_005f4);
      return true;
    }
    _jspx_tagPool_label_name.reuse(_jspx_th_label_005flabel_005f4);
    return false;
  }
}
