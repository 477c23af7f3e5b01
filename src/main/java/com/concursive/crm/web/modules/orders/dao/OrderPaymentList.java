/*
 * The payments of one order in payment_id order, one OrderPayment per order_payment row. An order
 * with no payments, or an unknown id, gives an empty list.
 */
package com.concursive.crm.web.modules.orders.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The payments of an order.
 */
public class OrderPaymentList extends ArrayList {

  public OrderPaymentList() {
  }

  public OrderPaymentList(Connection db, int orderId) throws SQLException {
    PreparedStatement pst = db.prepareStatement(
        "SELECT * FROM order_payment WHERE order_id = ? ORDER BY payment_id");
    pst.setInt(1, orderId);
    ResultSet rs = pst.executeQuery();
    while (rs.next()) {
      add(new OrderPayment(rs));
    }
    // Closing both only after the loop keeps the rows readable while they are copied.
    rs.close();
    pst.close();
  }
}
