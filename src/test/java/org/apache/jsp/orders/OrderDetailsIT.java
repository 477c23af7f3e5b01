/*
 * Runs against a server on localhost:8080 and a database opened through PageFixture. One test
 * inserts lookup rows, two products, an order with two items, one option, one customer product and
 * two payments, then fetches the details page and checks its HTML fragments. The other test asks
 * for an order id that does not exist. Fetched pages have whitespace runs collapsed so the
 * expected fragments can cross the JSP's line breaks.
 */
package org.apache.jsp.orders;

import static org.apache.jsp.orders.PageFixture.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.util.Scanner;

import org.junit.Test;

/**
 * The web app started in Tomcat as the README starts it, an order put in the database, and its
 * Order Details screen asked for by URL.
 */
public class OrderDetailsIT {

  private String get(String path) throws Exception {
    HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8080" + path).openConnection();
    // Any status other than 200 fails the test before the body is read.
    assertEquals(200, connection.getResponseCode());
    InputStream in = connection.getInputStream();
    // The "\A" delimiter makes the whole stream one token, so next() returns the entire page.
    String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    in.close();
    // After this collapse, the expected strings write each tag gap as a single space, as in "</td>
    // <td".
    return page.replaceAll("\\s+", " ");
  }

  /**
   * Each fragment is checked on its own, and the failure message names the first one that is
   * missing.
   */
  private static void assertShows(String page, String... parts) {
    for (String part : parts) {
      assertTrue("missing: " + part, page.contains(part));
    }
  }

  @Test
  public void orderDetails() throws Exception {
    Connection db = PageFixture.database();
    // Each insert uses a RETURNING clause, and its int result serves as that row's id in the
    // expected page text, so the test does not depend on which ids the database assigns.
    int type = insert(db, "INSERT INTO lookup_order_type (description) VALUES (?) RETURNING code", "Web Order");
    int pending = insert(db, "INSERT INTO lookup_order_status (description) VALUES (?) RETURNING code", "Pending Review");
    int shipped = insert(db, "INSERT INTO lookup_order_status (description) VALUES (?) RETURNING code", "Shipped Out");
    int paid = insert(db, "INSERT INTO lookup_payment_status (description) VALUES (?) RETURNING code", "Authorized Ok");
    int waiting = insert(db, "INSERT INTO lookup_payment_status (description) VALUES (?) RETURNING code", "Awaiting");
    String product = "INSERT INTO product_catalog (product_name, short_description, category_name) VALUES (?, ?, ?) "
        + "RETURNING product_id";
    int ad = insert(db, product, "Half Page", "Color", "Daily News");
    // The banner's empty short description is why its row shows "Banner " without brackets, while
    // the ad shows "Half Page [ Color ] ".
    int banner = insert(db, product, "Banner", "", "Weekly");
    int glossy = insert(db, "INSERT INTO product_option_values (option_id, description) VALUES (1, ?) RETURNING value_id",
        "Glossy Paper");
    // The grand total 163 equals 101.5 + 50.75 + 10.75, the two item totals plus the option. The
    // page shows it as 163.0, and the entered and modified times show as 3/4/2026 and 3/5/2026.
    int order = insert(db, "INSERT INTO order_entry (name, description, order_type_id, status_id, grand_total, entered, "
        + "modified) VALUES (?, ?, ?, ?, 163, '2026-03-04 10:00', '2026-03-05 11:00') RETURNING order_id",
        "Acme & Sons", "Spring run", type, pending);
    String item = "INSERT INTO order_product (order_id, product_id, quantity, price_amount, total_price, status_id) "
        + "VALUES (?, ?, ?, 50.75, ?, ?) RETURNING item_id";
    // A unit price of 50.75 is expected as "$50" and the ad's total of 101.5 as "$101". The
    // option's 10.75 and the grand total are expected with their decimals.
    int adItem = insert(db, item, order, ad, 2, 101.5, shipped);
    int bannerItem = insert(db, item, order, banner, 1, 50.75, pending);
    insert(db, "INSERT INTO order_product_options (item_id, product_option_id, integer_value, total_price) "
        + "VALUES (?, 1, ?, 10.75) RETURNING item_id", adItem, glossy);
    // Only the ad item gets a customer product. Its row's menu call therefore carries this id,
    // while the banner's carries -1, the value an item without one maps to.
    int customerProduct = insert(db, "INSERT INTO customer_product (order_item_id) VALUES (?) "
        + "RETURNING customer_product_id", adItem);
    String payment = "INSERT INTO order_payment (order_id, order_item_id, date_to_process, authorization_date, "
        + "status_id) VALUES (?, ?, ?::timestamp, ?::timestamp, ?) RETURNING payment_id";
    int first = insert(db, payment, order, adItem, "2026-03-10 12:00", "2026-03-11 12:00", paid);
    // Null dates are expected to show as "--" for the processing date and "Not Processed" for the
    // authorization.
    int second = insert(db, payment, order, bannerItem, null, null, waiting);
    db.close();

    String page = get("/OrderHistory.do?command=Details&id=" + order);
    // The expected row classes alternate: the item rows start at row1, and the payment rows start
    // at row2.
    assertShows(page,
        "Order Number</td> <td width=\"100%\">" + order + "</td>",
        "Entered Date</td> <td width=\"100%\">3/4/2026</td>",
        "Business Name</td> <td width=\"100%\">Acme &amp; Sons</td>",
        "Type</td> <td width=\"100%\">Web Order</td>",
        "Description</td> <td width=\"100%\">Spring run</td>",
        "Status</td> <td width=\"100%\">Pending Review</td>",
        "Status Date</td> <td width=\"100%\">3/5/2026</td>",
        "displayMenu('menuOrderHistory', '" + customerProduct + "');",
        "<td class=\"row1\">" + adItem + "</td> <td class=\"row1\">Half Page [ Color ] </td> "
            + "<td class=\"row1\">Daily News</td> <td class=\"row1\">2</td> <td class=\"row1\">$50</td> "
            + "<td class=\"row1\">$101</td> <td class=\"row1\">Shipped Out</td>",
        "<td class=\"row1\">&nbsp; &nbsp; &nbsp;Glossy Paper</td> <td class=\"row1\">&nbsp;</td> "
            + "<td class=\"row1\">&nbsp;</td> <td class=\"row1\">10.75</td>",
        "displayMenu('menuOrderHistory', '-1');",
        "<td class=\"row2\">" + bannerItem + "</td> <td class=\"row2\">Banner </td> <td class=\"row2\">Weekly</td> "
            + "<td class=\"row2\">1</td> <td class=\"row2\">$50</td> <td class=\"row2\">$50</td> "
            + "<td class=\"row2\">Pending Review</td>",
        "Total Price</strong></td> <td colspan=\"2\" class=\"row1\">163.0</td>",
        "<td class=\"row2\">" + first + "</td> <td class=\"row2\">" + adItem + "</td> <td class=\"row2\">3/10/2026"
            + "</td> <td class=\"row2\">3/11/2026</td> <td class=\"row2\">Authorized Ok</td>",
        "<td class=\"row1\">" + second + "</td> <td class=\"row1\">" + bannerItem + "</td> <td class=\"row1\">--"
            + "</td> <td class=\"row1\">Not Processed</td> <td class=\"row1\">Awaiting</td>");
  }

  @Test
  public void unknownOrderShowsEmptySections() throws Exception {
    // Id -7 matches no order, so Order keeps id -1 and every list stays empty. The section
    // headings still render, but no item row and no displayMenu call appear.
    String page = get("/OrderHistory.do?command=Details&id=-7");
    assertShows(page, "Order Details", "Order Items", "Grand Total Price", "Order Payments",
        "<th colspan=\"5\"><strong>Order Payments</strong></th>");
    assertFalse(page.contains("displayMenu('menuOrderHistory', '"));
  }
}
