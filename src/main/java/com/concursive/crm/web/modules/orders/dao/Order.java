/*
 * Loads one order_entry row by id, then the order's items joined with their catalog columns in
 * item_id order, then each item's chosen options. The option queries run only after the item
 * query's result set and statement are closed. Getters return the loaded fields, and
 * getProductList returns the item list itself.
 */
package com.concursive.crm.web.modules.orders.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * An order with its items. An order that was not found keeps id -1 and no items.
 */
public class Order {

  /**
   * Stays -1 when no order_entry row matches. In that case the item query still runs with the
   * requested id.
   */
  private int id = -1;
  private String name;
  private String description;
  private int orderTypeId;
  private int statusId;
  private double grandTotal;
  private Timestamp entered;
  private Timestamp modified;
  private ArrayList productList = new ArrayList();

  /**
   * Gives an order with id -1, null text fields, zero amounts and no items, without touching a
   * database.
   */
  public Order() {
  }

  public Order(Connection db, int orderId) throws SQLException {
    PreparedStatement pst = db.prepareStatement("SELECT * FROM order_entry WHERE order_id = ?");
    pst.setInt(1, orderId);
    ResultSet rs = pst.executeQuery();
    if (rs.next()) {
      id = rs.getInt("order_id");
      name = rs.getString("name");
      description = rs.getString("description");
      orderTypeId = rs.getInt("order_type_id");
      statusId = rs.getInt("status_id");
      grandTotal = rs.getDouble("grand_total");
      entered = rs.getTimestamp("entered");
      modified = rs.getTimestamp("modified");
    }
    rs.close();
    pst.close();
    // The join means an item whose product has no product_catalog row is left out of the list.
    pst = db.prepareStatement(
        "SELECT p.*, c.product_name, c.short_description, c.category_name FROM order_product p " +
        "JOIN product_catalog c ON (p.product_id = c.product_id) WHERE p.order_id = ? ORDER BY p.item_id");
    pst.setInt(1, orderId);
    rs = pst.executeQuery();
    while (rs.next()) {
      productList.add(new OrderProduct(rs));
    }
    rs.close();
    pst.close();
    // The option lists are built in a second pass so that the item result set is already closed.
    // Each item then costs one more query.
    Iterator i = productList.iterator();
    while (i.hasNext()) {
      ((OrderProduct) i.next()).buildProductOptionList(db);
    }
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public int getOrderTypeId() {
    return orderTypeId;
  }

  public int getStatusId() {
    return statusId;
  }

  public double getGrandTotal() {
    return grandTotal;
  }

  public Timestamp getEntered() {
    return entered;
  }

  public Timestamp getModified() {
    return modified;
  }

  /**
   * Callers get the live list, not a copy, so any change they make shows in the order.
   */
  public ArrayList getProductList() {
    return productList;
  }
}
