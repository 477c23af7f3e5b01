package com.concursive.crm.web.modules.products.dao;

import java.util.ArrayList;

/**
 * A list of product options. Nothing in this project loads options into it, and the page that
 * asks it for an option discards the answer.
 */
public class ProductOptionList extends ArrayList {

  public Object getOptionFromId(int id) {
    // Always null, whatever the list holds.
    return null;
  }
}
