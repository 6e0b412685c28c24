package com.velsavan.lint.models;

/**
 * 颜色值转换为新色值的信息
 */
public class ColorTransInfo {
  public String attributeValue;
  public String newColorName;
  public String filePath;
  /**
   * 0-based line of the reference. Left out of the report, whose keys already give the location.
   */
  public transient int line;

  /**
   * Stores the arguments as given; null values are accepted unchecked.
   */
  public ColorTransInfo(String attributeValue, String newColorName, String filePath, int line) {
    this.attributeValue = attributeValue;
    this.newColorName = newColorName;
    this.filePath = filePath;
    this.line = line;
  }
}
