/*
 * Tests the page class's static helpers, imported statically. They cover string replacement,
 * escaping for HTML, JavaScript and SQL, and blank-text checks, including checks on bean
 * properties. They also cover date formatting and request-based rendering of messages, hidden
 * fields, link parameters and server URLs. Locale and time zone are pinned to US and UTC for the
 * whole class and restored afterwards, because the expected date strings depend on them. Request
 * mocks come from PageFixture.withAttributes with getParameter stubbed per name, so a test can set
 * attributes and parameters separately.
 */
package org.apache.jsp.orders;

import static org.apache.jsp.orders.customer_005forder_005fdetails_jsp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The page's text, date and request helpers.
 */
public class PageHelpersTest {

  /**
   * These are captured when the class loads, before fixLocale changes them, so restoreLocale can
   * put the originals back.
   */
  private static Locale locale = Locale.getDefault();
  private static TimeZone zone = TimeZone.getDefault();

  @BeforeClass
  public static void fixLocale() {
    Locale.setDefault(Locale.US);
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
  }

  @AfterClass
  public static void restoreLocale() {
    Locale.setDefault(locale);
    TimeZone.setDefault(zone);
  }

  /**
   * getName returns only a space and getSize a non-null Integer. hasText(bean, "name, size") is
   * true even though name is blank, while "name , missing" is false.
   */
  public static class Bean {
    public String getName() {
      return " ";
    }

    public Integer getSize() {
      return 3;
    }
  }

  @Test
  public void text() {
    // Every non-overlapping match is replaced, so "a--b--c" has two "--" swapped for "+".
    assertEquals("a+b+c", replace("a--b--c", "--", "+"));
    assertEquals("<b>Tom &amp; &quot;Jerry&quot; &lt;3</b>",
        "<b>" + toHtml("Tom & \"Jerry\" <3") + "</b>");
    // Unlike the toHtml case, the single quote becomes &#39; here, which keeps the text usable
    // inside a quoted attribute value.
    assertEquals("it&#39;s &quot;x&quot;", toHtmlValue("it's \"x\""));
    // The Java literals double each backslash: the real result is O\'Neil \"q\" a\\b.
    assertEquals("O\\'Neil \\\"q\\\" a\\\\b", toJavaScript("O'Neil \"q\" a\\b"));
    assertEquals("O\\'Neil a\\\\b", sqlReplace("O'Neil a\\b"));
    assertTrue(hasText(new Bean(), "name, size"));
  }

  @Test
  public void textBranches() {
    // Matches at the very start and end are replaced too.
    assertEquals("+a+", replace("--a--", "--", "+"));
    String none = "abc";
    // assertSame proves that when nothing matches, or the search string is empty, the input
    // instance itself comes back.
    assertSame(none, replace(none, "x", "y"));
    assertSame(none, replace(none, "", "y"));
    // This call must be qualified, because an unqualified toString inside this class resolves to
    // the inherited Object.toString() rather than the static import.
    assertEquals("", customer_005forder_005fdetails_jsp.toString(null));
    assertEquals("", toHtml(null));
    assertEquals("", toHtmlValue((String) null));
    assertEquals("", toJavaScript(null));
    assertEquals("12", toHtmlValue(12));
    assertFalse(hasText(" \t"));
    assertFalse(hasText(new Bean(), "name , missing"));
  }

  @Test
  public void dates() {
    // valueOf reads the text in the default zone, which is UTC here, so the formatted output shows
    // the same clock time.
    Timestamp timestamp = Timestamp.valueOf("2026-03-04 15:06:07");
    // The SHORT US style gives a two-digit year, and the Timestamp and Date overloads agree.
    assertEquals("3/4/26", toDateString(timestamp));
    assertEquals("3/4/26", toDateString(Date.valueOf("2026-03-04")));
    assertEquals("March 4, 2026", toLongDateString(timestamp));
    assertEquals("Wednesday, March 4, 2026", toFullDateString(timestamp));
    assertEquals("Mar 4, 2026", toMediumDateString(timestamp));
    // The zone name comes from the default zone set in fixLocale.
    assertEquals("3/4/26, 3:06:07 PM UTC", toDateTimeString(timestamp));
  }

  @Test
  public void datesOnNull() {
    assertEquals("", toDateString((Timestamp) null));
    assertEquals("", toDateString((Date) null));
    assertEquals("", toLongDateString(null));
    assertEquals("", toDateTimeString(null));
    // The second argument replaces the empty string that a null date would otherwise give.
    assertEquals("--", toDateTimeString(null, "--"));
  }

  /**
   * Parameters come as name/value pairs. An odd count throws at i + 1, and names not stubbed
   * return null from getParameter.
   */
  private HttpServletRequest request(String... parameters) {
    HttpServletRequest request = PageFixture.withAttributes(HttpServletRequest.class);
    for (int i = 0; i < parameters.length; i += 2) {
      doReturn(parameters[i + 1]).when(request).getParameter(parameters[i]);
    }
    return request;
  }

  @Test
  public void request() {
    HttpServletRequest request = request("id", "5", "q", "a b&c", "popup", "true");
    request.setAttribute("note", "<saved>");
    // The attribute's value is HTML-escaped and wrapped in a coloured font tag.
    assertEquals("<font color='#006699'>&lt;saved&gt;</font>", showAttribute(request, "note"));
    // Names are pipe-separated, and "none", which has no value, is skipped. The & in the value
    // becomes &amp; in the hidden field.
    assertEquals("<input type=\"hidden\" name=\"q\" value=\"a b&amp;c\">", addHiddenParams(request, "q|none"));
    // The link form URL-encodes values, so a space becomes + and & becomes %26, and the result
    // starts with "?". addLinkParams starts with "&", while addContainerParams joins raw values
    // with "|".
    assertEquals("?id=5&q=a+b%26c", createLinkParams(request, "none|id|q"));
    assertEquals("&id=5", addLinkParams(request, "id"));
    assertEquals("|id=5|q=a b&c", addContainerParams(request, "id|q|none"));
    assertTrue(isPopup(request));
    doReturn("localhost").when(request).getServerName();
    doReturn(8080).when(request).getServerPort();
    doReturn("/crm").when(request).getContextPath();
    assertEquals("localhost:8080/crm", getServerUrl(request));
  }

  @Test
  public void requestBranches() {
    HttpServletRequest request = request("error", "from parameter", "popup", "TRUE", "popupType", "inline");
    // With no attribute set, the message is taken from the parameter.
    assertTrue(showError(request, "error").contains("<font color='red'>from parameter</font>"));
    // Once set, the attribute takes precedence over the parameter.
    request.setAttribute("error", "from attribute");
    // With false, the result is exactly the icon, the red message and trailing breaks. The
    // two-argument form gives "&nbsp;" for an absent message, and false gives "".
    assertEquals("<img src=\"images/error.gif\" border=\"0\" align=\"absmiddle\"/> <font color='red'>"
        + "from attribute</font><br />&nbsp;<br />", showError(request, "error", false));
    assertEquals("&nbsp;", showError(request, "none"));
    assertEquals("", showError(request, "none", false));
    assertTrue(showWarning(request, "error").contains("<font color='#FF9933'>from attribute</font>"));
    assertEquals("&nbsp;", showWarning(request, "none"));
    assertEquals("<font color='#FF9933'>from parameter</font>", showWarningAttribute(
        request("warning", "from parameter"), "warning"));
    assertEquals("", showWarningAttribute(request, "none"));
    // createLinkParams also reads attributes; this request has no id parameter.
    request.setAttribute("id", "7");
    assertEquals("?id=7", createLinkParams(request, "id"));
    // "TRUE" in upper case does not count as a popup, while popupType "inline" makes isInLinePopup
    // true.
    assertFalse(isPopup(request));
    assertTrue(isInLinePopup(request));
    doReturn(80).when(request).getServerPort();
    assertEquals("", getServerPort(request));
    doReturn(443).when(request).getServerPort();
    assertEquals("", getServerPort(request));
  }
}
