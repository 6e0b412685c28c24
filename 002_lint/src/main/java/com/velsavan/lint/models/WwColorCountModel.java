/*
 * Counts references to one color value. The constructor starts the count at one for the first
 * reference, and increaseRefCount adds each later one.
 */
package com.velsavan.lint.models;

import com.android.tools.lint.detector.api.Location;

/**
 * 记录颜色的引用次数
 */
public class WwColorCountModel {
  public String colorRef;
  public int refCount;

  public WwColorCountModel(String colorValue, Location location) {
    this.colorRef = colorValue;
    this.refCount = 0;
    increaseRefCount();
  }

  public void increaseRefCount() {
    refCount++;
  }

  public int getRefCount() {
    return refCount;
  }

  @Override public String toString() {
    return colorRef + " : " + refCount;
  }
}
