/*
 * Runs the page's instance helpers and the label and date-time tag handlers against a real
 * database and the SystemStatus the start-up builds. users() inserts a manager chain of boss,
 * manager and clerk, plus an unrelated user and a user with no contact under boss; only boss has a
 * Tokyo zone and a German locale. It also replaces the quote and order rows in system_config. Each
 * test starts a fresh fixture and pushes a body, so the output tags write to the page context
 * lands in a BodyContent the test reads. signInAs puts a UserBean for one id into the session.
 */
package org.apache.jsp.orders;

import static org.apache.jsp.orders.PageFixture.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.concursive.commons.db.ConnectionElement;
import com.concursive.crm.web.controller.beans.SystemStatus;
import com.concursive.crm.web.modules.login.beans.UserBean;
import com.concursive.crm.web.taglibs.DateTimeHandler;
import com.concursive.crm.web.taglibs.LabelHandler;

import java.sql.Connection;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.Tag;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The page's tags, settings, users and getTime in a signed-in session, on the SystemStatus that
 * the start-up builds from the database and the shipped files.
 */
public class PageSessionTest {

  /**
   * These user ids are filled once by users() and shared by every test.
   */
  private static int boss;
  private static int manager;
  private static int clerk;
  private static int other;
  private static int noContact;

  private static Locale locale = Locale.getDefault();
  private static TimeZone zone = TimeZone.getDefault();
  private PageFixture web;
  private BodyContent body;
  /**
   * This moment falls on different calendar days in UTC and in boss's Tokyo zone, so zone handling
   * shows in the output.
   */
  private Timestamp lateEvening;

  @BeforeClass
  public static void users() throws Exception {
    Connection db = PageFixture.database();
    // The last name holds & and < so that username escaping can be checked.
    boss = user(db, contact(db, "Ann", "Lee & <Co>"), null, "Asia/Tokyo", "de_DE");
    manager = user(db, contact(db, "Bob", "Ray"), boss, null, null);
    clerk = user(db, contact(db, "Cy", "Dunn"), manager, null, null);
    other = user(db, contact(db, "Di", "Eck"), null, null, null);
    // A null contact id goes through the ?::int cast in user, which lets the null bind as an
    // integer.
    noContact = user(db, null, boss, null, null);
    // Existing rows are deleted first so the inserted values are the only ones. settings() expects
    // 'false' to disable multiple quotes, while 'no' and NULL both still allow their options.
    db.createStatement().execute("DELETE FROM system_config WHERE section IN ('quotes', 'orders')");
    db.createStatement().execute("INSERT INTO system_config VALUES ('quotes', 'multipleQuote', 'false'), "
        + "('quotes', 'multipleVersion', 'no'), ('orders', 'multipleComponents', NULL)");
    db.close();
  }

  private static Integer contact(Connection db, String first, String last) throws Exception {
    return insert(db, "INSERT INTO contact (namefirst, namelast) VALUES (?, ?) RETURNING contact_id", first, last);
  }

  /**
   * The parameter named locale hides the static field of the same name inside this method.
   */
  private static int user(Connection db, Integer contact, Integer manager, String timeZone, String locale)
      throws Exception {
    return insert(db, "INSERT INTO users (contact_id, manager_id, timezone, locale) VALUES "
        + "(?::int, ?::int, ?, ?) RETURNING user_id", contact, manager, timeZone, locale);
  }

  @Before
  public void signIn() throws Exception {
    // The defaults are pinned before the fixture is built, so both startUp and the test run under
    // US and UTC.
    Locale.setDefault(Locale.US);
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    // 23:30 in UTC is already the next day in Tokyo.
    lateEvening = Timestamp.valueOf("2026-03-04 23:30:00");
    // A new fixture per test stops session attributes, such as User or a replaced
    // ConnectionElement, from leaking into the next test.
    web = new PageFixture();
    web.startUp();
    // After pushBody, the page context's out is this BodyContent, so tag output collects in body.
    body = web.pageContext.pushBody();
  }

  @After
  public void restoreLocale() {
    Locale.setDefault(locale);
    TimeZone.setDefault(zone);
  }

  private void signInAs(int userId) {
    // The listener stores SystemStatus objects in a Hashtable keyed by the connection element's
    // unique key.
    Hashtable systemStatusList = (Hashtable) web.context.getAttribute("SystemStatus");
    ConnectionElement ce = (ConnectionElement) web.session.getAttribute("ConnectionElement");
    SystemStatus systemStatus = (SystemStatus) systemStatusList.get(ce.getUniqueKey());
    // Tests that need boss's locale or zone call this; with no User in the session,
    // timestampBranches shows US formatting in UTC.
    web.session.setAttribute("User", new UserBean(systemStatus.getUser(userId)));
  }

  private String label(String name) throws Exception {
    LabelHandler tag = new LabelHandler();
    tag.setPageContext(web.pageContext);
    tag.setName(name);
    int eval = tag.doStartTag();
    // Returns the start-tag result and the text written, joined by a colon, such as
    // SKIP_BODY:Quantity for a label found in the dictionary.
    return eval + ":" + body.getString();
  }

  @Test
  public void labelFromDictionary() throws Exception {
    assertEquals(Tag.SKIP_BODY + ":Quantity", label("quotes.quantity"));
  }

  @Test
  public void labelFallsBackToBody() throws Exception {
    // An unknown label writes nothing and asks for its body. The same happens when the session's
    // connection element points at "jdbc:none", for which no SystemStatus exists.
    assertEquals(Tag.EVAL_BODY_INCLUDE + ":", label("no.such.label"));
    web.session.setAttribute("ConnectionElement", new ConnectionElement("jdbc:none", "x", "y"));
    assertEquals(Tag.EVAL_BODY_INCLUDE + ":", label("quotes.quantity"));
  }

  private String timestamp(DateTimeHandler tag, Timestamp timestamp, String dateOnly, int dateFormat,
      String defaultValue) throws Exception {
    // One body is reused across calls in a test, so it is cleared before each one.
    body.clearBody();
    tag.setPageContext(web.pageContext);
    tag.setTimestamp(timestamp);
    tag.setDateOnly(dateOnly);
    tag.setDateFormat(dateFormat);
    if (defaultValue != null) {
      // The default is set only when one is given, which lets the last call in timestampBranches
      // check that a reused handler forgets the previous default.
      tag.setDefault(defaultValue);
    }
    tag.doStartTag();
    assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
    return body.getString();
  }

  @Test
  public void timestampInUsersLocaleAndZone() throws Exception {
    signInAs(boss);
    // 23:30 UTC plus Tokyo's nine hours is 08:30 on 5 March, shown in German short form with a
    // four-digit year.
    assertEquals("05.03.2026", timestamp(new DateTimeHandler(), lateEvening, "true", DateFormat.SHORT, null));
  }

  @Test
  public void timestampBranches() throws Exception {
    DateTimeHandler tag = new DateTimeHandler();
    // With nobody signed in, the tag prints a four-digit year, unlike toDateString's "3/4/26".
    assertEquals("3/4/2026", timestamp(tag, lateEvening, "true", DateFormat.SHORT, null));
    assertEquals("March 4, 2026, 11:30 PM", timestamp(tag, lateEvening, "false", DateFormat.LONG, null));
    assertEquals("Not Processed", timestamp(tag, null, "true", DateFormat.SHORT, "Not Processed"));
    // The pooled handler, used again without a default, must not keep the last one.
    assertEquals("&nbsp;", timestamp(tag, null, "true", DateFormat.SHORT, null));
  }

  @Test
  public void getTime() {
    signInAs(boss);
    // Passing "UTC" overrides boss's Tokyo zone, so the result stays on 4 March. A null zone with
    // (true, true, false) gives Tokyo's 08:30 JST, while (true, false, false) gives 23:30 with no
    // zone name. A null timestamp with an empty default yields "&nbsp;".
    assertEquals("04.03.2026", web.page.getTime(web.pageContext, lateEvening, "UTC", DateFormat.SHORT,
        false, true, true, null));
    assertEquals("05.03.2026 08:30 JST", web.page.getTime(web.pageContext, lateEvening, null,
        DateFormat.SHORT, true, true, false, null));
    assertEquals("04.03.2026 23:30", web.page.getTime(web.pageContext, lateEvening, null, DateFormat.SHORT,
        true, false, false, null));
    assertEquals("&nbsp;", web.page.getTime(web.pageContext, null, null, DateFormat.SHORT, false, true,
        true, ""));
  }

  @Test
  public void settings() {
    // getPref reads the build properties loaded at start-up and returns null for an unknown key.
    assertEquals("crm", customer_005forder_005fdetails_jsp.getPref(web.context, "DATABASE.USER"));
    assertNull(customer_005forder_005fdetails_jsp.getPref(web.context, "NO.SUCH.SETTING"));
    assertFalse(web.page.allowMultipleQuote(web.pageContext));
    assertTrue(web.page.allowMultipleVersion(web.pageContext));
    assertTrue(web.page.allowMultipleComponents(web.pageContext, "orders", "multipleComponents"));
  }

  @Test
  public void usernames() {
    // The first flag gives last name first, HTML-escaped; the second gives the first initial and
    // the last name; with neither, the result is "First Last".
    assertEquals("Lee &amp; &lt;Co&gt;, Ann", web.page.getUsername(web.pageContext, boss, true, false, null));
    assertEquals("B. Ray", web.page.getUsername(web.pageContext, manager, false, true, null));
    assertEquals("Cy Dunn", web.page.getUsername(web.pageContext, clerk, false, false, null));
  }

  @Test
  public void usernameBranches() {
    // A user with no contact yields null even when a label is given. For an unknown id, the result
    // is the dictionary label, else the label name, else "&nbsp;".
    assertNull(web.page.getUsername(web.pageContext, noContact, false, false, "quotes.quantity"));
    assertEquals("Quantity", web.page.getUsername(web.pageContext, -1, false, false, "quotes.quantity"));
    assertEquals("no.such.label", web.page.getUsername(web.pageContext, -1, false, false, "no.such.label"));
    assertEquals("&nbsp;", web.page.getUsername(web.pageContext, -1, false, false, null));
  }

  @Test
  public void authority() {
    signInAs(boss);
    // Ids are comma-separated, and one match is enough: the signed-in user or anyone below them in
    // the manager chain, two levels down for boss.
    assertTrue(web.page.hasAuthority(web.pageContext, other + "," + boss));
    assertTrue(web.page.hasAuthority(web.pageContext, String.valueOf(clerk)));
    assertFalse(web.page.hasAuthority(web.pageContext, String.valueOf(other)));
    signInAs(manager);
    assertTrue(web.page.hasAuthority(web.pageContext, String.valueOf(clerk)));
    assertFalse(web.page.hasAuthority(web.pageContext, String.valueOf(boss)));
  }
}
