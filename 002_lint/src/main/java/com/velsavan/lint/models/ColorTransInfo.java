package com.velsavan.lint.models;

/**
 * 颜色值转换为新色值的信息
 */
public class ColorTransInfo {
  public String attributeValue;
  public String newColorName;
  public String filePath;

  /**
   * Stores the three arguments as given; null values are accepted unchecked.
   */
  public ColorTransInfo(String attributeValue, String newColorName, String filePath) {
    this.attributeValue = attributeValue;
    this.newColorName = newColorName;
    this.filePath = filePath;
  }
}
