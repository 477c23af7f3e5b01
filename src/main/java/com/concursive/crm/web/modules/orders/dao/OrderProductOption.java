package com.concursive.crm.web.modules.orders.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * An option chosen for an order item; integerValue is the id of the chosen value.
 */
public class OrderProductOption {

  private int productOptionId;
  private int integerValue;
  private double totalPrice;

  public OrderProductOption(ResultSet rs) throws SQLException {
    productOptionId = rs.getInt("product_option_id");
    // A null integer_value reads as 0.
    integerValue = rs.getInt("integer_value");
    totalPrice = rs.getDouble("total_price");
  }

  public int getProductOptionId() {
    return productOptionId;
  }

  public int getIntegerValue() {
    return integerValue;
  }

  public double getTotalPrice() {
    return totalPrice;
  }
}
