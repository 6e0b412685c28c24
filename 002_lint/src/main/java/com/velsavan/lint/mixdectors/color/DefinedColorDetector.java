/*
 * Sorts color values that other detectors find in calls into hard-coded, standard or illegal, each
 * kept by location. Before each project the palette is loaded from wwColorDefineMap.txt and the
 * three maps are emptied. GetColorDetector and ParseColorDetector then pass call arguments to the
 * static analysisLayoutColor, which files each value under its location key. After the project the
 * maps are written through OutputHelper and their sizes logged, so each report holds only that
 * project's entries.
 */
package com.velsavan.lint.mixdectors.color;

import com.android.tools.lint.detector.api.Category;
import com.android.tools.lint.detector.api.Context;
import com.android.tools.lint.detector.api.Detector;
import com.android.tools.lint.detector.api.Implementation;
import com.android.tools.lint.detector.api.Issue;
import com.android.tools.lint.detector.api.Scope;
import com.android.tools.lint.detector.api.Severity;
import com.google.gson.reflect.TypeToken;
import com.velsavan.lint.base.BaseCollectDetector;
import com.velsavan.lint.handlers.HandlerManager;
import com.velsavan.lint.models.WwColor;
import com.velsavan.lint.utils.FileUtils;
import com.velsavan.lint.utils.GsonHelper;
import com.velsavan.lint.utils.Log;
import com.velsavan.lint.utils.OutputHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DefinedColorDetector extends BaseCollectDetector<String> implements Detector.UastScanner {
    private static final String TAG = "DefinedColorDetector";

    /**
     * Issue under which all three reports are written; its brief and explanation are empty.
     */
    public static final Issue ISSUE = Issue.create(
            "DefinedColorDetector",
            "",
            "",
            Category.SECURITY,
            5,
            Severity.ERROR,
            new Implementation(DefinedColorDetector.class, Scope.JAVA_FILE_SCOPE));

    /**
     * Palette keyed by color name, reloaded each project; separate from ColorReplaceDetector's
     * field of the same name.
     */
    public static Map<String, WwColor> wwColorDefineMap = new HashMap<>();
    /**
     * Each map goes from a key built by ColorUtil.getColorDesc to the raw value; a second value at
     * the same key replaces the first.
     */
    private static HashMap<String, String> standardColorMap = new HashMap<>();
    private static HashMap<String, String> illegalColorMap = new HashMap<>();
    private static HashMap<String, String> hardCodeColorMap = new HashMap<>();

    @Override
    public void beforeCheckEachProject(@NotNull Context context) {
        super.beforeCheckEachProject(context);
        Log.d(TAG, "-----beforeCheckEachProject-----");

        HandlerManager.getInstance().onStart(context);
        initDefineColorMap();

    }

    private void initDefineColorMap() {
        Log.d(TAG, "initDefineColorMap");
        initAllXmlDefinedColors();
        // Cleared per project, unlike ColorReplaceDetector's maps, so the logged totals cover one
        // project.
        standardColorMap.clear();
        hardCodeColorMap.clear();
        illegalColorMap.clear();
    }

    private void initAllXmlDefinedColors() {
        String definedColorJson = FileUtils.readLint("wwColorDefineMap.txt");
        Type type = new TypeToken<Map<String, WwColor>>() {
        }.getType();
        wwColorDefineMap = GsonHelper.gson.fromJson(definedColorJson, type);
        Log.d(TAG, "getAllXmlDefinedColor: ", wwColorDefineMap.size());
    }


    public static void analysisLayoutColor(String attributeValue, String locationDesc) {
        // 硬编码
        if (ColorUtil.isValidHardColor(attributeValue, locationDesc)) {
            hardCodeColorMap.put(locationDesc, attributeValue);
        }
        // 如果拿到的颜色属性值为级联属性：?attr/xxxx，或 为@color/xxx,且为标准色：color_xxx,统一归纳为标准色
        else if (attributeValue.startsWith("?attr/")) {
            // Theme attributes count as standard without any palette lookup.
            standardColorMap.put(locationDesc, attributeValue);
        } else if (attributeValue.startsWith("@color/")) {
            String colorName = attributeValue.replace("@color/", "");

            // 只针对wwColorDefineMap中包含的颜色信息进行分类，其余过滤
            if (wwColorDefineMap.containsKey(colorName)) {
                WwColor wwColor = wwColorDefineMap.get(colorName);
                if (wwColor.isStandardColor) {
                    standardColorMap.put(locationDesc, attributeValue);
                } else {
                    illegalColorMap.put(locationDesc, attributeValue);
                }
            }
        }
        // R.color.xxx
        else if (attributeValue.startsWith("R.color.")) {
            String colorName = attributeValue.replace("R.color.", "");

            if (wwColorDefineMap.containsKey(colorName)) {
                WwColor wwColor = wwColorDefineMap.get(colorName);
                if (wwColor.isStandardColor) {
                    standardColorMap.put(locationDesc, attributeValue);
                } else {
                    illegalColorMap.put(locationDesc, attributeValue);
                }
            }
        }
    }

    @Override
    public void afterCheckEachProject(@NotNull Context context) {
        super.afterCheckEachProject(context);
        OutputHelper.INSTANCE.write(context, ISSUE, standardColorMap, "standardColor");
        OutputHelper.INSTANCE.write(context, ISSUE, hardCodeColorMap, "hardCodeColor");
        OutputHelper.INSTANCE.write(context, ISSUE, illegalColorMap, "illegalColor");

        // Sizes are read after the reports are written and reflect this project only.
        Log.d(TAG, "ColorStat",
                "definedColorNum", wwColorDefineMap.size(),
                "standardColorNum", standardColorMap.size(),
                "hardCodeColorNum", hardCodeColorMap.size(),
                "illegalColorNum", illegalColorMap.size());

        HandlerManager.getInstance().onStop(context);

    }

    @Nullable
    @Override
    protected Set<String> getCollections() {
        return null;
    }

    @NotNull
    @Override
    protected Issue getIssue() {
        return ISSUE;
    }
}
