/*
 * Serves only the Details command and answers 404 to any other. It reads the order id, finds the
 * session's database and loads the order, its payments, its chosen option values, three lookup
 * tables and its customer-product links, all over one connection. Each result becomes a request
 * attribute under the name the page reads, and the request is then forwarded to the JSP.
 */
package com.concursive.crm.web.modules.orders.actions;

import com.concursive.commons.db.ConnectionElement;
import com.concursive.crm.web.modules.orders.dao.Order;
import com.concursive.crm.web.modules.orders.dao.OrderPaymentList;
import com.concursive.crm.web.modules.products.dao.CustomerProductHistoryList;
import com.concursive.crm.web.modules.products.dao.ProductOptionValuesList;
import com.concursive.crm.web.utils.LookupList;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * OrderHistory.do?command=Details&id=N: loads order N and what its page shows, then forwards to
 * the Order Details page.
 */
public class OrderHistory extends HttpServlet {

  protected void doGet(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    if (!"Details".equals(request.getParameter("command"))) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }
    // A missing or non-numeric id throws NumberFormatException. An unknown id still loads: the
    // order keeps id -1 and the lists stay empty.
    int orderId = Integer.parseInt(request.getParameter("id"));
    // Sign-in would have put the user's database in the session; nothing here signs in.
    HttpSession session = request.getSession();
    // LabelHandler finds this database's SystemStatus through this session attribute, so copying
    // the context's ConnectionElement here lets labels resolve on the forwarded page.
    ConnectionElement ce = (ConnectionElement) session.getAttribute("ConnectionElement");
    if (ce == null) {
      ce = (ConnectionElement) getServletContext().getAttribute("ConnectionElement");
      session.setAttribute("ConnectionElement", ce);
    }
    try {
      // The finally closes the connection whether or not a load fails. An SQLException from any
      // load becomes a ServletException, and then the forward never runs.
      Connection db = ce.getConnection();
      try {
        request.setAttribute("order", new Order(db, orderId));
        request.setAttribute("paymentList", new OrderPaymentList(db, orderId));
        request.setAttribute("productOptionValuesList", new ProductOptionValuesList(db, orderId));
        request.setAttribute("typeSelect", new LookupList(db, "lookup_order_type"));
        request.setAttribute("statusSelect", new LookupList(db, "lookup_order_status"));
        request.setAttribute("paymentSelect", new LookupList(db, "lookup_payment_status"));
        request.setAttribute("customerProductHistoryList", new CustomerProductHistoryList(db, orderId));
      } finally {
        db.close();
      }
    } catch (SQLException e) {
      throw new ServletException(e);
    }
    request.getRequestDispatcher("/orders/customer_order_details.jsp").forward(request, response);
  }
}
