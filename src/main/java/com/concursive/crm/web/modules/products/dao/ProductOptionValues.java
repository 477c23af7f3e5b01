/*
 * One row of product_option_values: the value_id that an order option's integer_value refers to,
 * and its description, such as "Glossy Paper".
 */
package com.concursive.crm.web.modules.products.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One value that a product option offers.
 */
public class ProductOptionValues {

  private int id;
  private String description;

  public ProductOptionValues(ResultSet rs) throws SQLException {
    id = rs.getInt("value_id");
    description = rs.getString("description");
  }

  public int getId() {
    return id;
  }

  public String getDescription() {
    return description;
  }
}
