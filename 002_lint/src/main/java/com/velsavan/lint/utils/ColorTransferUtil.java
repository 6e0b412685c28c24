/*
 * Finds the nearest color in a set of hex RGB strings by turning each one into HSV and measuring
 * straight-line distance inside a cone. Only a color nearer than 4 is returned, otherwise "". One
 * shared instance is handed out by getInstance, and its fixed cone size is set by R and angle.
 */
package com.velsavan.lint.utils;

import java.util.HashSet;

public class ColorTransferUtil {
  private static final String TAG = "ColorTransferUtil";

  private static final ColorTransferUtil colorTransferUtil = new ColorTransferUtil();

  public static ColorTransferUtil getInstance() {
    return colorTransferUtil;
  }
  float R = 100;
  float angle = 30;
  /**
   * With R=100 and a 30° angle, the height h is about 86.6 and the base radius r is 50.
   */
  double h = R * Math.cos(angle / 180f * Math.PI);
  double r = R * Math.sin(angle / 180f * Math.PI);

  public String trans2StandardColor(String colorRGB, HashSet<String> colorRGBSet) {
    HSV hsv = RGB2HSV(colorRGB);
    double minDist = Double.MAX_VALUE;
    String minColor = "";
    for (String color : colorRGBSet) {
      double distance = distanceOf(hsv, RGB2HSV(color));
      if (distance < minDist) {
        minDist = distance;
        // minDist is updated even when it is 4 or more, so the result is the overall nearest color
        // only if that distance is below 4, and "" for an empty set.
        if (distance < 4) {
          minColor = color;
        }
      }
    }
    Log.d(TAG, "colorRGB", colorRGB, "minDist", minDist, "minColor", minColor);
    return minColor;
  }

  double distanceOf(HSV a, HSV b) {
    // Hue becomes the angle, S·V scales the radius, and height grows as V falls, so every black
    // maps to one point. Pure red (0,1,1) gives (50,0,0), pure green gives (-25,43.3,0), and their
    // distance is about 86.6.
    double ax = r * a.V * a.S * Math.cos(a.H / 180f * Math.PI);
    double ay = r * a.V * a.S * Math.sin(a.H / 180f * Math.PI);
    double az = h * (1 - a.V);

    double bx = r * b.V * b.S * Math.cos(b.H / 180f * Math.PI);
    double by = r * b.V * b.S * Math.sin(b.H / 180f * Math.PI);
    double bz = h * (1 - b.V);
    return Math.sqrt(Math.pow(ax-bx, 2) + Math.pow(ay-by, 2) + Math.pow(az - bz, 2));
  }

  public HSV RGB2HSV(String color) {
    // Expects bare hex with no '#'. Eight-digit values above 7FFFFFFF throw NumberFormatException,
    // and in smaller ones the alpha is dropped by the masks.
    int rgb = Integer.parseInt(color, 16);
    int red = ((rgb >> 16) & 255);
    int green = ((rgb >> 8) & 255);
    int blue = (rgb & 255);
    float blueF = blue / 255f;
    float redF = red / 255f;
    float greenF = green / 255f;

    float h;
    float s;
    float v = Math.max(redF, Math.max(blueF, greenF));
    float min = Math.min(redF, Math.min(blueF, greenF));
    float d = v - min;

    // The channel checks run in sequence, so on a tie the later one wins: for "FFFF00" the green
    // branch gives 2+(0-1)/1=1, which is 60°.
    if (v != min) {
      h = 0;
      if (redF == v) {
        h = (greenF - blueF) / d;
      }

      if (greenF == v) {
        h = 2 + (blueF - redF) / d;
      }

      if (blueF == v) {
        h = 4 + (redF - greenF) / d;
      }

    } else {
      h = 0;
    }
    h *= 60;
    // Wraps negative hues, so "FF0080" gives about -30.1, which becomes 329.9.
    if (h < 0) {
      h = 360 + h;
    }
    // Black has v=0, and saturation is set to 0 to avoid dividing by zero.
    if (v != 0) {
      s = d / v;
    }else {
      s = 0;
    }
    return new HSV(h, s, v);
  }

  class RGB {
    float R;
    float G;
    float B;
    public RGB( float R, float G, float B) {
      this.R = R;
      this.G = G;
      this.B = B;
    }
  }

  class HSV {
    float H;
    float S;
    float V;
    public HSV( float H, float S, float V) {
      this.H = H;
      this.S = S;
      this.V = V;
    }
  }
}
