/*
 * Holds one order_payment row read at the result set's current position: the payment id, the item
 * it pays for, the date it is due to process, the authorization date and a status code.
 */
package com.concursive.crm.web.modules.orders.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * A payment of an order; authorizationDate stays null until it is processed.
 */
public class OrderPayment {

  private int id;
  private int orderItemId;
  private Timestamp dateToProcess;
  private Timestamp authorizationDate;
  private int statusId;

  public OrderPayment(ResultSet rs) throws SQLException {
    id = rs.getInt("payment_id");
    orderItemId = rs.getInt("order_item_id");
    // getTimestamp gives null for SQL NULL, so both dates can be null. The int columns read 0 for
    // NULL.
    dateToProcess = rs.getTimestamp("date_to_process");
    authorizationDate = rs.getTimestamp("authorization_date");
    statusId = rs.getInt("status_id");
  }

  public int getId() {
    return id;
  }

  public int getOrderItemId() {
    return orderItemId;
  }

  public Timestamp getDateToProcess() {
    return dateToProcess;
  }

  public Timestamp getAuthorizationDate() {
    return authorizationDate;
  }

  public int getStatusId() {
    return statusId;
  }
}
