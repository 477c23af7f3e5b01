/*
 * Builds a test harness around the order-details page servlet, with mocked context, session and
 * request. Each mock's attribute getter and setter share a map of its own, so values the start-up
 * listener or a test stores can be read back. The constructor links the request to the session and
 * the config to the context, initialises the page and takes a page context from the Jasper factory
 * installed in the static block. startUp must run after construction: it feeds the context two
 * property files from the source tree, runs the listener and copies the connection element it
 * publishes into the session.
 */
package org.apache.jsp.orders;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;

import com.concursive.commons.db.ConnectionElement;
import com.concursive.crm.config.ApplicationPrefs;
import com.concursive.crm.web.controller.ContextListener;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspFactoryImpl;

/**
 * The web app as the tests see it: the start-up run on the shipped files and the database, the page
 * servlet, and a request of a session. The servlet interfaces are mocks; the page context is
 * Jasper's own.
 */
class PageFixture {

  static {
    // Runs once per class load, before any constructor calls JspFactory.getDefaultFactory(), which
    // would otherwise have no factory to hand out.
    JspFactory.setDefaultFactory(new JspFactoryImpl());
  }

  /**
   * Each call to withAttributes makes its own map, so context, session and request attributes
   * never mix.
   */
  final ServletContext context = withAttributes(ServletContext.class);
  final HttpSession session = withAttributes(HttpSession.class);
  final HttpServletRequest request = withAttributes(HttpServletRequest.class);
  final customer_005forder_005fdetails_jsp page = new customer_005forder_005fdetails_jsp();
  final PageContext pageContext;

  PageFixture() throws Exception {
    // Both getSession overloads are stubbed, so page code using either form gets this same session
    // mock.
    doReturn(session).when(request).getSession();
    doReturn(session).when(request).getSession(true);
    ServletConfig config = mock(ServletConfig.class);
    doReturn(context).when(config).getServletContext();
    // init comes before getPageContext so the servlet already holds the mocked config and context
    // when Jasper builds the page context from it.
    page.init(config);
    // The arguments are: no error page, a session is needed, an 8192-character buffer, and
    // autoflush on; the response is a bare mock.
    pageContext = JspFactory.getDefaultFactory().getPageContext(
        page, request, mock(HttpServletResponse.class), null, true, 8192, true);
  }

  /** Runs the start-up and signs the session in to its database. */
  void startUp() throws Exception {
    // The paths are relative to the working directory, so the tests must run from the project
    // root.
    doReturn(new FileInputStream("src/main/webapp/WEB-INF/build.properties"))
        .when(context).getResourceAsStream("/WEB-INF/build.properties");
    doReturn(new FileInputStream("src/main/webapp/WEB-INF/dictionary.properties"))
        .when(context).getResourceAsStream("/WEB-INF/dictionary.properties");
    // Whatever the listener stores through setAttribute lands in the context mock's map, where
    // later tests read it.
    new ContextListener().contextInitialized(new ServletContextEvent(context));
    // If the listener stored no ConnectionElement, the session gets null here.
    session.setAttribute("ConnectionElement", context.getAttribute("ConnectionElement"));
  }

  /** A mock whose getAttribute answers what setAttribute stored. */
  static <T> T withAttributes(Class<T> type) {
    final Map<Object, Object> attributes = new HashMap<Object, Object>();
    // Calls are matched by method name, not stubbed, so any overload named getAttribute or
    // setAttribute uses argument 0 as the key. A later doReturn stub still wins for the methods it
    // names. Every other call gets Mockito's defaults of null, zero, false or empty.
    return mock(type, invocation -> {
      String name = invocation.getMethod().getName();
      if (name.equals("getAttribute")) {
        return attributes.get(invocation.getArgument(0));
      }
      if (name.equals("setAttribute")) {
        attributes.put(invocation.getArgument(0), invocation.getArgument(1));
        return null;
      }
      return RETURNS_DEFAULTS.answer(invocation);
    });
  }

  static Connection database() throws Exception {
    // Reads the URL, user and password from the same build properties the start-up uses, and opens
    // one plain connection.
    ApplicationPrefs prefs = new ApplicationPrefs(new FileInputStream("src/main/webapp/WEB-INF/build.properties"));
    return new ConnectionElement(prefs.get("DATABASE.URL"), prefs.get("DATABASE.USER"),
        prefs.get("DATABASE.PASSWORD")).getConnection();
  }

  /** Runs an INSERT ... RETURNING and gives the returned id. */
  static int insert(Connection db, String sql, Object... values) throws Exception {
    // Values bind by position from 1, and setObject lets the driver choose each type. Only column
    // 1 of the first row is read; if no row comes back, getInt throws.
    PreparedStatement pst = db.prepareStatement(sql);
    for (int i = 0; i < values.length; i++) {
      pst.setObject(i + 1, values[i]);
    }
    ResultSet rs = pst.executeQuery();
    rs.next();
    int id = rs.getInt(1);
    pst.close();
    return id;
  }
}
