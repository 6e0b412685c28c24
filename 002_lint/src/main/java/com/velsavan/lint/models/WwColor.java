/*
 * Holds one color resource entry: its name, value, directory, ARGB string and a map of values that
 * share its name. The constructor sorts the value by prefix into a hardcoded color, a standard
 * card color or some other reference. isPure asks whether every same-name value is pure white or
 * pure black, and setIsStandardColor can raise the standard flag but never clear it.
 */
package com.velsavan.lint.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WwColor {
  public String colorName;
  public String colorValue;
  public String fileDir;
  public boolean hasSameNameColor;
  public String colorARGB;
  public boolean hasRefColor = false;
  public boolean isStandardColor = false;

  public boolean hasValueNight;

  /**
   * 同名color色值
   */
  public HashMap<String, String> sameNameColors;

  private static final List<String> whiteColorNames;
  private static final List<String> blackColorNames;

  static {
    whiteColorNames = new ArrayList<>();
    whiteColorNames.add("@android:color/white");

    blackColorNames = new ArrayList<>();
    blackColorNames.add("@android:color/black");
    blackColorNames.add("common_black_text_color");
  }
  public WwColor(String colorName, String colorValue, String fileDir,
      boolean hasSameNameColor, String colorARGB, HashMap<String, String> sameNameColors) {
    this.colorName = colorName;
    this.colorValue = colorValue;
    this.fileDir = fileDir;
    this.hasSameNameColor = hasSameNameColor;
    this.colorARGB = colorARGB;
    this.sameNameColors = sameNameColors;
    // Runs during construction, so a null colorValue throws NullPointerException here.
    setColorRefInfo(colorValue);
  }

  private void setColorRefInfo(String colorValue) {
    // Examples: "#FFFFFF" has no reference and is not standard, "final_color_blue" is a standard
    // reference, and "@color/x" is a non-standard reference. "dark_final_color_" values need their
    // own check because they do not start with "final_color_".
    if (colorValue.startsWith(PREFIX_HARDCODE_COLOR)) {
      this.hasRefColor = false;
      this.isStandardColor = false;
    } else if (colorValue.startsWith(PREFIX_COLOR_CARD)
        || colorValue.startsWith(
        PREFIX_COLOR_CARD_DARK)
        || colorValue.startsWith(PREFIX_COLOR_CARD_DAY_NIGHT)) {
      this.hasRefColor = true;
      this.isStandardColor = true;
    } else {
      this.hasRefColor = true;
      this.isStandardColor = false;
    }
  }

  public static final String PREFIX_HARDCODE_COLOR = "#";
  public static final String PREFIX_COLOR_CARD = "final_color_";
  public static final String PREFIX_COLOR_CARD_DARK = "dark_final_color_";
  public static final String PREFIX_COLOR_CARD_DAY_NIGHT = "day_night_";

  /**
   * An empty map yields true, and a null map or null isWhite throws.
   */
  public boolean isPure(Boolean isWhite) {
    for (String color : sameNameColors.values()) {
      // Strips every '#', so "#FFFFFFFF" becomes "FFFFFFFF".
      String colorARGB = color.replace("#", "").trim();
      if (!isPure(isWhite, colorARGB)) {
        return false;
      }
    }
    return true;
  }

  public boolean isPure(Boolean isWhite, String color) {
    String pureDigit = isWhite ? "f" : "0";
    //特殊处理的color
    if (isWhite && whiteColorNames.contains(color)) {
      return true;
    }
    if (!isWhite && blackColorNames.contains(color)) {
      return true;
    }
    // Every lowercase character must equal the pure digit: "FFFFFF" passes for white, "ff000000"
    // fails for black because of its alpha digits, and an empty string passes.
    char[] chars = color.toLowerCase().toCharArray();
    for (char c : chars) {
      if (!String.valueOf(c).equals(pureDigit)) {
        return false;
      }
    }
    return true;
  }
  public void setIsStandardColor(boolean b) {
    // Once true, the flag stays true whatever is passed.
    if (!this.isStandardColor) {
      this.isStandardColor = b;
    }
  }

}
