/*
 * Holds option values and finds one by id with a linear scan. The loading constructor fills the
 * list with every value chosen by any item of one order, matched through
 * order_product_options.integer_value.
 */
package com.concursive.crm.web.modules.products.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of ProductOptionValues.
 */
public class ProductOptionValuesList extends ArrayList {

  public ProductOptionValuesList() {
  }

  /**
   * The values chosen for the items of an order.
   */
  public ProductOptionValuesList(Connection db, int orderId) throws SQLException {
    // The IN subquery yields each value row once even when several items chose it. An order with
    // no chosen options gives an empty list.
    PreparedStatement pst = db.prepareStatement(
        "SELECT v.* FROM product_option_values v WHERE v.value_id IN " +
        "(SELECT o.integer_value FROM order_product_options o " +
        "JOIN order_product p ON (o.item_id = p.item_id) WHERE p.order_id = ?)");
    pst.setInt(1, orderId);
    ResultSet rs = pst.executeQuery();
    while (rs.next()) {
      add(new ProductOptionValues(rs));
    }
    rs.close();
    pst.close();
  }

  /**
   * Returns null when no loaded value has this id, for example an option whose integer_value
   * matches no product_option_values row.
   */
  public ProductOptionValues getValueFromId(int id) {
    Iterator i = iterator();
    while (i.hasNext()) {
      ProductOptionValues value = (ProductOptionValues) i.next();
      if (value.getId() == id) {
        return value;
      }
    }
    return null;
  }
}
