/*
 * Holds one shared Gson instance with default settings for reuse across the module.
 */
package com.velsavan.lint.utils;

import com.google.gson.Gson;

public class GsonHelper {
  public static final Gson gson = new Gson();
}
