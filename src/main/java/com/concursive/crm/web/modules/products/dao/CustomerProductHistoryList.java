package com.concursive.crm.web.modules.products.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * The customer products that the items of an order became, by order item id.
 */
public class CustomerProductHistoryList extends HashMap {

  public CustomerProductHistoryList() {
  }

  public CustomerProductHistoryList(Connection db, int orderId) throws SQLException {
    PreparedStatement pst = db.prepareStatement(
        "SELECT cp.customer_product_id, cp.order_item_id FROM customer_product cp " +
        "JOIN order_product p ON (cp.order_item_id = p.item_id) WHERE p.order_id = ?");
    pst.setInt(1, orderId);
    ResultSet rs = pst.executeQuery();
    while (rs.next()) {
      // An item with several customer products keeps the last row read, and with no ORDER BY that
      // row is not fixed.
      put(new Integer(rs.getInt("order_item_id")), new Integer(rs.getInt("customer_product_id")));
    }
    rs.close();
    pst.close();
  }

  /**
   * The customer product id of an order item, or -1 when the item has none.
   */
  public int getCustomerProductIdFromOrderProductId(int orderProductId) {
    Integer id = (Integer) get(new Integer(orderProductId));
    // Returns -1 rather than 0, since 0 is what getInt gives for a null id.
    return id == null ? -1 : id.intValue();
  }
}
