/*
 * Writes text files into fixed relative directories, resolved from the working directory, and
 * creates each directory when needed. It reads them back as a string or as lines. Exceptions are
 * printed and swallowed, so a failed write does nothing, readLint returns "" and readViews returns
 * null.
 */
package com.velsavan.lint.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public class FileUtils {
  public static void write2LintCollect(String name, String text) {
    // The name is appended directly to the directory, which is why every prefix ends with "/".
    write("lintOutput/", name, text);
  }
  public static void write2LintCheck(String name, String text) {
    write("lintOutput/check/", name, text);
  }
  public static void writeViews(String name, String text) {
    write("views/", name, text);
  }
  public static void writeViewsUsage(String name, String text) {
    write("views_usage/", name, text);
  }
  public static void writeViewsXmlUsage(String name, String text) {
    write("views_xml_usage/", name, text);
  }

  private static void write(String filePath, String name, String text) {
    try {
      File filePathFile = new File(filePath);
      if (!filePathFile.exists()) {
        filePathFile.mkdirs();
      }
      // FileWriter replaces any existing file and uses the platform default charset.
      BufferedWriter out = new BufferedWriter(new FileWriter(filePath + name));
      out.write(text);
      out.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static String readLint(String name) {
    try {
      return new String(Files.readAllBytes(Paths.get("lintOutput/" + name)));
    } catch (IOException e) {
      e.printStackTrace();
      return "";
    }
  }

  public static List<String> readViews(String name) {
    try {
      // Unlike readLint, the name is used as the full path.
      String content = new String(Files.readAllBytes(Paths.get(name)));
      // Splitting on "\n" leaves "\r" on CRLF lines, and the returned list has a fixed size.
      return Arrays.asList(content.split("\n"));
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }
}
