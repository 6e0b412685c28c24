/*
 * Rewrites color references in layout files in place, replacing them with one of four standard
 * resources. Before each project, beforeCheckEachProject starts HandlerManager, loads two color
 * maps from lint data files, and builds a per-module values path. analysisLayoutColor is static
 * and is called by BackgroundTextColorDetector for textColor and background attributes. It
 * resolves the referenced color through wwColorDefineMap and, when the color is pure white or pure
 * black, rewrites that attribute's line of the source file. Same-name colors seen during the run
 * are collected in xmlPureSameNameMap and written out after each project, before HandlerManager is
 * stopped.
 */
package com.velsavan.lint.mixdectors.color;

import com.android.tools.lint.detector.api.Category;
import com.android.tools.lint.detector.api.Context;
import com.android.tools.lint.detector.api.Implementation;
import com.android.tools.lint.detector.api.Issue;
import com.android.tools.lint.detector.api.Location;
import com.android.tools.lint.detector.api.Project;
import com.android.tools.lint.detector.api.Scope;
import com.android.tools.lint.detector.api.Severity;
import com.android.tools.lint.detector.api.XmlScanner;
import com.google.gson.reflect.TypeToken;
import com.velsavan.lint.base.BaseCollectDetector;
import com.velsavan.lint.handlers.HandlerManager;
import com.velsavan.lint.models.WwColor;
import com.velsavan.lint.utils.FileUtils;
import com.velsavan.lint.utils.GsonHelper;
import com.velsavan.lint.utils.Log;
import com.velsavan.lint.utils.OutputHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BackgroundTextColorReplaceDetector extends BaseCollectDetector<String> implements XmlScanner {

    private static final String TAG = "BackgroundTextColorReplaceDetector";

    /*给layout 遍历提供数据的*/
    public static Map<String, WwColor> wwColorDefineMap = new HashMap();
    /**
     * Only colors with hasSameNameColor set and a key in this map are rewritten or recorded.
     */
    private static Map<String, WwColor> pureSameNameMap = new HashMap<>();

    /**
     * Cleared when a root project starts, so a root project's output holds only its own entries
     * and those of its libraries.
     */
    private static HashMap<String, WwColor> xmlPureSameNameMap = new HashMap<>();
    private static int index = 0;
    /**
     * Set from the main project's name and used to build the generated file name.
     */
    private static String moduleName = "";
    private String xmlResourcePath = "";

    public static final Issue ISSUE = Issue
            .create(
                    "BackgroundTextColorReplaceDetector",
                    "",
                    "",
                    Category.SECURITY,
                    5,
                    Severity.ERROR,
                    new Implementation(
                            BackgroundTextColorReplaceDetector.class,
                            Scope.RESOURCE_FILE_SCOPE
                    )
            );


    @Override
    public void beforeCheckRootProject(@NotNull Context context) {
        super.beforeCheckRootProject(context);
        xmlPureSameNameMap.clear();
    }

    @Override
    public void beforeCheckEachProject(@NotNull Context context) {
        super.beforeCheckEachProject(context);
        Log.d(TAG, "-----beforeCheckEachProject-----");
        HandlerManager.getInstance().onStart(context);
        // The maps are reloaded for every project, so each analysis sees the latest files read
        // through FileUtils.readLint.
        initAllXmlDefinedColors();
        initGenerateXmlPath(context);
    }

    private void initAllXmlDefinedColors() {
        // Both files hold JSON objects that map a color name to a WwColor, and each file replaces
        // its whole map.
        String definedColorJson = FileUtils.readLint("wwColorDefineMap.txt");
        wwColorDefineMap = GsonHelper.gson.fromJson(definedColorJson, new TypeToken<Map<String, WwColor>>() {
        }.getType());
        String json = FileUtils.readLint("pureSameNameMap.txt");
        pureSameNameMap = GsonHelper.gson.fromJson(json, new TypeToken<Map<String, WwColor>>() {
        }.getType());
        Log.d(TAG, "initAllXmlDefinedColors", wwColorDefineMap.size());
    }

    private void initGenerateXmlPath(Context context) {
        // The path is based on the main project even when the project being checked is a library.
        Project project = context.getMainProject();
        moduleName = project.getName();
        List<File> resourceFolders = project.getResourceFolders();
        // Only the first resource folder is used; a project without one has no path. For module
        // "app" the appended part is "/values/colors_auto_define_app.xml".
        if (resourceFolders.isEmpty()) {
            return;
        }
        String resourcePath = resourceFolders.get(0).getAbsolutePath();
        //values
        xmlResourcePath = resourcePath
                .concat("/values/")
                .concat("colors_auto_define_")
                .concat(moduleName)
                .concat(".xml");
        Log.d(TAG, "initGenerateXmlPath", moduleName, resourcePath, xmlResourcePath);
    }

    /**
     * 只针对色卡中textColor和background中使用的color。
     *
     * @param attName
     * @param attValue
     * @param location
     */
    public static void analysisLayoutColor(String attName, String attValue, Location location) {
        Log.d(TAG, "analysisLayoutColor", attName, attValue);

        // Only direct @color/ references are considered. Literal hex values and other resource
        // types fall through without any change.
        if (attValue.startsWith("@color/")) {
            String colorName = attValue.replace("@color/", "");

            // 当前layout使用了我们规定的颜色
            if (wwColorDefineMap.containsKey(colorName)) {
                WwColor wwColor = wwColorDefineMap.get(colorName);

                // For example, if "foo" has the value "bar" and "bar" has "#FFFFFF", colorARGB
                // becomes "FFFFFF". If the chain ends at an unknown name, colorARGB becomes "".
                String colorARGB = findRefColorRGB(wwColor).replace("#", "").trim();
                String filePath = location.getFile().getAbsolutePath();
                // The line comes from lint's location start, which is 0-based, and is matched
                // against lineIndex in replaceWithStandardColor.
                int line = location.getStart().getLine();
                // hasSameNameColor 是true，并且 pureSameNameMap中存在此entry，才进行操作
                if (wwColor.hasSameNameColor) {
                    if (pureSameNameMap.containsKey(colorName)) {
                        if (attName.contains("textColor")) {
                            // For same-name colors, white and black are judged by WwColor.isPure
                            // rather than by the resolved hex string.
                            if (wwColor.isPure(true)) {
                                replaceWithStandardColor(filePath, line, attValue, "day_night_color_1");
                            } else if (wwColor.isPure(false)) {
                                replaceWithStandardColor(filePath, line, attValue, "day_night_color_4");
                            }

                        } else if (attName.contains("background")) {
                            if (wwColor.isPure(true)) {
                                replaceWithStandardColor(filePath, line, attValue, "day_night_color_59");
                            } else if (wwColor.isPure(false)) {
                                replaceWithStandardColor(filePath, line, attValue, "day_night_color_80");
                            }
                        }
                        // The entry is recorded under the full attribute value, such as
                        // "@color/foo", whenever the color is in pureSameNameMap, even if neither
                        // isPure test matched and nothing was rewritten.
                        xmlPureSameNameMap.put(attValue, wwColor);
                    }
                } else {
                    // Colors marked standard are never rewritten, nor those whose reference chain
                    // ends at a name that is not in the card (an empty colorARGB).
                    if (!wwColor.isStandardColor && colorARGB.length() > 0) {
                        if (attName.contains("textColor")) {
                            // For example, textColor "#FFFFFF" becomes @color/day_night_color_1,
                            // while background "#000000" becomes @color/day_night_color_80. A
                            // mixed value such as "FF000000" matches neither test and is left as
                            // it is.
                            if (isPure(colorARGB, true)) {
                                replaceWithStandardColor(filePath, line, attValue, "day_night_color_1");
                            } else if (isPure(colorARGB, false)) {
                                replaceWithStandardColor(filePath, line, attValue, "day_night_color_4");
                            }

                        } else if (attName.contains("background")) {
                            if (isPure(colorARGB, true)) {
                                replaceWithStandardColor(filePath, line, attValue, "day_night_color_59");
                            } else if (isPure(colorARGB, false)) {
                                replaceWithStandardColor(filePath, line, attValue, "day_night_color_80");
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Applies the same mapping as analysisLayoutColor: white text goes to color 1, black text to
     * color 4, a white background to color 59, and a black background to color 80. Any other
     * combination leaves the file unchanged.
     */
    private static void replaceAttColor(String attName, String attValue, String colorARGB, String filePath, int line) {
        if (attName.contains("textColor")) {
            if (isPure(colorARGB, true)) {
                replaceWithStandardColor(filePath, line, attValue, "day_night_color_1");
            } else if (isPure(colorARGB, false)) {
                replaceWithStandardColor(filePath, line, attValue, "day_night_color_4");
            }

        } else if (attName.contains("background")) {
            if (isPure(colorARGB, true)) {
                replaceWithStandardColor(filePath, line, attValue, "day_night_color_59");
            } else if (isPure(colorARGB, false)) {
                replaceWithStandardColor(filePath, line, attValue, "day_night_color_80");
            }
        }
    }

    /**
     * Returns true only when every character, after lowercasing, equals the single digit chosen:
     * 'f' for white or '0' for black. For example, "FFF" and "ffffffff" are white and "000" is
     * black. Alpha counts too, so "80FFFFFF" is neither. An empty string passes both tests.
     */
    private static boolean isPure(String color, boolean isWhite) {
        String pureDigit = isWhite ? "f" : "0";
        char[] chars = color.toLowerCase().toCharArray();
        for (char aChar : chars) {
            if (!String.valueOf(aChar).equals(pureDigit)) {
                return false;
            }
        }
        return true;
    }

    /* 沿引用链查找以 # 开头的颜色值，找不到时返回空串
     */
    private static String findRefColorRGB(WwColor color) {
        // A value that does not start with # is used as is, as the key of another color in
        // wwColorDefineMap.
        String colorRef = color.colorValue;
        if (colorRef.startsWith("#")) {
            return color.colorValue;
        }
        if (wwColorDefineMap.containsKey(colorRef)) {
            WwColor ref = wwColorDefineMap.get(colorRef);
            // Recurses until a value starting with # is reached, or until a name is missing from
            // the map.
            return findRefColorRGB(ref);
        }
        return "";
    }

    /**
     * Rewrites the whole file in UTF-8 and ends every line with the platform line separator. An
     * IOException is only printed.
     */
    private static void replaceWithStandardColor(String filePath, int line, String attributeValue, String standardColorResource) {

        File file = new File(filePath);
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            InputStreamReader reader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder stringBuilder = new StringBuilder();
            String readStr = "";
            // Counts lines from 0 so that it lines up with the line number lint reported.
            int lineIndex = 0;
            while ((readStr = bufferedReader.readLine()) != null) {
                // Each call changes only the line of the visited attribute (0-based, as lint
                // counts), and there every occurrence of the value that does not run on into a
                // longer name or value.
                if (lineIndex++ == line) {
                    readStr = readStr.replaceAll(Pattern.quote(attributeValue) + "(?!\\w)", "@color/" + standardColorResource);
                }
                stringBuilder.append(readStr);
                stringBuilder.append(System.getProperty("line.separator"));
            }
            // The whole file is read into memory and the reader is closed before the same file is
            // opened for writing. Opening the FileOutputStream truncates the file, so the content
            // has to be read first.
            bufferedReader.close();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(fileOutputStream, StandardCharsets.UTF_8));
            printWriter.write(stringBuilder.toString().toCharArray());
            printWriter.flush();
            printWriter.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void afterCheckEachProject(@NotNull Context context) {
        super.afterCheckEachProject(context);

        // Writes the collected same-name entries under the label "xmlPureSameNameMap". Because the
        // map is cleared only when a root project starts, a library checked earlier in the same
        // run adds its entries to this output as well.
        OutputHelper.INSTANCE.write(context, ISSUE, xmlPureSameNameMap, "xmlPureSameNameMap");
        // Pairs with the HandlerManager.onStart call made in beforeCheckEachProject.
        HandlerManager.getInstance().onStop(context);
    }

    @NotNull
    @Override
    protected Issue getIssue() {
        return ISSUE;
    }

    @Nullable
    @Override
    protected Set<String> getCollections() {
        return null;
    }
}
