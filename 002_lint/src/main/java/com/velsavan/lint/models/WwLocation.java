/*
 * Copies the file path and the start and end line and column out of a lint Location into
 * package-private fields.
 */
package com.velsavan.lint.models;

import com.android.tools.lint.detector.api.Location;

/**
 * 记录代码中的位置
 */
public class WwLocation {
  String filePath;
  int startLine;
  int endLine;
  int startColumn;
  int endColumn;

  public WwLocation(Location location) {
    this.filePath = location.getFile().getPath();
    this.startLine = location.getStart().getLine();
    this.endLine = location.getEnd().getLine();
    this.startColumn = location.getStart().getColumn();
    this.endColumn = location.getEnd().getColumn();
  }
}
