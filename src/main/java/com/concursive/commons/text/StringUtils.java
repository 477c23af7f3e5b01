package com.concursive.commons.text;

/**
 * Escapes text for the places a page writes it: HTML text, HTML attribute values and JavaScript
 * string literals. A null string gives "".
 */
public class StringUtils {

  public static String toHtml(String s) {
    return escape(s, "&<>\"", new String[]{"&amp;", "&lt;", "&gt;", "&quot;"});
  }

  public static String toHtmlValue(String s) {
    // Adds the single quote, so the value also fits inside a single-quoted attribute.
    return escape(s, "&<>\"'", new String[]{"&amp;", "&lt;", "&gt;", "&quot;", "&#39;"});
  }

  public static String jsStringEscape(String s) {
    return escape(s, "\\'\"\n\r", new String[]{"\\\\", "\\'", "\\\"", "\\n", "\\r"});
  }

  /**
   * Replaces each character of s found in chars by the replacement at the same index.
   */
  private static String escape(String s, String chars, String[] replacements) {
    if (s == null) {
      return "";
    }
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      // The position in chars picks the replacement at that index, so chars and replacements must
      // keep the same length and order.
      int found = chars.indexOf(s.charAt(i));
      if (found < 0) {
        sb.append(s.charAt(i));
      } else {
        sb.append(replacements[found]);
      }
    }
    return sb.toString();
  }
}
