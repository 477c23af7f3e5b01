package com.concursive.crm.web.modules.quotes.dao;

/**
 * Names of the quote settings in the configuration.
 */
public class Quote {

  /**
   * Used as the section and parameter of SystemStatus.getValue, giving keys such as
   * "quotes|multipleQuote".
   */
  public final static String QUOTE_CONFIG_NAME = "quotes";
  public final static String MULTIPLE_QUOTE_CONFIG_PARAM = "multipleQuote";
  public final static String MULTIPLE_VERSION_CONFIG_PARAM = "multipleVersion";
}
