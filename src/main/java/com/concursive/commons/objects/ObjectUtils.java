package com.concursive.commons.objects;

import java.lang.reflect.Method;

/**
 * Reads bean properties by name through their getters.
 */
public class ObjectUtils {

  /**
   * The value of the named property as a String, read through its getter; null when the property
   * has no public getter or its value is null.
   */
  public static String getParam(Object target, String param) {
    try {
      // For "name" this looks up getName(). An empty name, a missing getter or a getter that
      // throws all land in the catch and give null.
      Method method = target.getClass().getMethod(
          "get" + param.substring(0, 1).toUpperCase() + param.substring(1), (Class[]) null);
      Object value = method.invoke(target, (Object[]) null);
      return value == null ? null : String.valueOf(value);
    } catch (Exception e) {
      return null;
    }
  }
}
