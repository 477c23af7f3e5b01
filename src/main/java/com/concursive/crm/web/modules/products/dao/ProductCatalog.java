/*
 * The name, short description and category name of a catalog product. They are read from any
 * result set row that carries product_name, short_description and category_name; OrderProduct
 * passes it its joined item row.
 */
package com.concursive.crm.web.modules.products.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A product of the catalog.
 */
public class ProductCatalog {

  private String name;
  private String shortDescription;
  private String categoryName;

  public ProductCatalog(ResultSet rs) throws SQLException {
    name = rs.getString("product_name");
    shortDescription = rs.getString("short_description");
    categoryName = rs.getString("category_name");
  }

  public String getName() {
    return name;
  }

  public String getShortDescription() {
    return shortDescription;
  }

  public String getCategoryName() {
    return categoryName;
  }
}
