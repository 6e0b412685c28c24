/*
 * Shared helpers for the color detectors: a test for hard-coded hex colors and a builder for
 * location keys.
 */
package com.velsavan.lint.mixdectors.color;

import com.android.tools.lint.detector.api.Issue;
import com.android.tools.lint.detector.api.Location;
import com.velsavan.lint.utils.Log;

import org.apache.http.util.TextUtils;

public class ColorUtil {
    private static final String TAG = "ColorUtil";
    /**
     * Trims the value, then needs a leading # followed by hex that fits a signed long. #FF0000
     * passes; #GG fails and is logged with the location text; sixteen F digits overflow and fail.
     */
    public static boolean isValidHardColor(String refColorName, String locationDesc) {
        if(TextUtils.isBlank(refColorName)){
            return false;
        }
        refColorName = refColorName.trim();
        if (refColorName.length() < 2) {
            return false;
        }
        if (!refColorName.startsWith("#")) {
            return false;
        }
        boolean res = false;

        try {
            Long.parseLong(refColorName.substring(1), 16);
            res = true;
        } catch (Exception e) {
            Log.d(TAG, "isValidHardColor: ", refColorName, locationDesc);
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Gives keys such as GetColorDetector-src/Foo.java:11, using lint's 0-based start line.
     */
    public static String getColorDesc(Issue issue, Location location) {
        return issue.getId() + "-" + location.getFile().getPath() + ":"
                + location.getStart().getLine();
    }
}
