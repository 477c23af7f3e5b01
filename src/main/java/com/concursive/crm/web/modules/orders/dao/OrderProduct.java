/*
 * Built from a row that joins order_product with product_catalog columns, so a single row fills
 * both the item's own fields and its ProductCatalog. The option list stays empty until
 * buildProductOptionList runs on an open connection; Order calls it once per item. A second call
 * appends the options again.
 */
package com.concursive.crm.web.modules.orders.dao;

import com.concursive.crm.web.modules.products.dao.ProductCatalog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * An item of an order: a product, its quantity and prices, and the options chosen for it.
 */
public class OrderProduct {

  private int id;
  private ProductCatalog product;
  private int quantity;
  private double priceAmount;
  private double totalPrice;
  private int statusId;
  private ArrayList productOptionList = new ArrayList();

  /**
   * rs holds a row of order_product joined with the product's columns.
   */
  public OrderProduct(ResultSet rs) throws SQLException {
    id = rs.getInt("item_id");
    quantity = rs.getInt("quantity");
    priceAmount = rs.getDouble("price_amount");
    totalPrice = rs.getDouble("total_price");
    statusId = rs.getInt("status_id");
    // ProductCatalog reads product_name, short_description and category_name from this same row,
    // so the query that builds the item has to select them.
    product = new ProductCatalog(rs);
  }

  public void buildProductOptionList(Connection db) throws SQLException {
    PreparedStatement pst = db.prepareStatement(
        "SELECT * FROM order_product_options WHERE item_id = ? ORDER BY order_product_option_id");
    // Options are matched on the item_id read in the constructor, so this method must run after
    // the item has been built.
    pst.setInt(1, id);
    ResultSet rs = pst.executeQuery();
    while (rs.next()) {
      productOptionList.add(new OrderProductOption(rs));
    }
    rs.close();
    pst.close();
  }

  public int getId() {
    return id;
  }

  public ProductCatalog getProduct() {
    return product;
  }

  public int getQuantity() {
    return quantity;
  }

  public double getPriceAmount() {
    return priceAmount;
  }

  public double getTotalPrice() {
    return totalPrice;
  }

  public int getStatusId() {
    return statusId;
  }

  public ArrayList getProductOptionList() {
    return productOptionList;
  }
}
