/*
 * Checks layout and drawable XML for color values that break the color rule. Lint calls
 * visitAttribute for every attribute in those files. Files already found to contain a vector
 * element are skipped; otherwise handleResult flags the attribute if it is a hardcoded color
 * accepted by ColorUtil, or an @color/ reference whose simplified name is missing from, or not
 * standard in, the color map provided by BaseCheckColorDetector. Each flagged attribute is stored
 * as a WwLintModel in the result set and reported against ISSUE.
 */
package com.velsavan.lint.detectors;

import com.android.resources.ResourceFolderType;
import com.android.tools.lint.detector.api.Category;
import com.android.tools.lint.detector.api.Context;
import com.android.tools.lint.detector.api.Detector;
import com.android.tools.lint.detector.api.Implementation;
import com.android.tools.lint.detector.api.Issue;
import com.android.tools.lint.detector.api.Location;
import com.android.tools.lint.detector.api.Scope;
import com.android.tools.lint.detector.api.Severity;
import com.android.tools.lint.detector.api.XmlContext;
import com.android.tools.lint.detector.api.XmlScannerConstants;
import com.velsavan.lint.WwConstants;
import com.velsavan.lint.WwRules;
import com.velsavan.lint.base.BaseCheckColorDetector;
import com.velsavan.lint.mixdectors.color.ColorUtil;
import com.velsavan.lint.models.WwColor;
import com.velsavan.lint.utils.Log;
import com.velsavan.lintcommon.models.WwLintModel;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Attr;

/**
 * 不合法的颜色检查
 */
public class XmlColorDetector extends BaseCheckColorDetector implements Detector.XmlScanner {
    private final static String TAG = "XmlColorDetector";

    @SuppressWarnings("all")
    public static final Issue ISSUE =
            Issue.create("XmlColorDetector", WwRules.INSTANCE.getCOLOR_RULE(), "", Category.SECURITY, 5, Severity.ERROR,
                    new Implementation(XmlColorDetector.class, Scope.RESOURCE_FILE_SCOPE));
    //设置 忽略检查 的文件路径
    private HashSet<String> ignoreFilePath = new HashSet<>();

    /**
     * Accumulates every flagged attribute across all scanned files for this detector instance.
     */
    private Set<WwLintModel> result = new HashSet<>();

    @Override
    public boolean appliesTo(ResourceFolderType folderType) {
        // Only layout and drawable folders are scanned, so colors set in other resource folders
        // are never visited here.
        return folderType == ResourceFolderType.LAYOUT || folderType == ResourceFolderType.DRAWABLE;
    }


    @Nullable
    @Override
    public Collection<String> getApplicableAttributes() {
        // ALL makes lint call visitAttribute for every attribute in those folders, not only a
        // fixed list of attribute names.
        return XmlScannerConstants.ALL;
    }

    @Override
    public void beforeCheckProject(@NotNull Context context) {
        super.beforeCheckProject(context);
    }


    @Override
    public void visitAttribute(@NotNull XmlContext context, @NotNull Attr attribute) {
        super.visitAttribute(context, attribute);
        // The absolute path is the key used to remember files that hold a vector element.
        String filePath = "";
        if (context.file != null) {
            filePath = context.file.getAbsolutePath();
        }

        //如果是忽略文件, 则不做检查
        if (ignoreFilePath.contains(filePath)) {
            return;
        }

        //如果文件中有 vector 类型, 则不做检查
        if (attribute.getOwnerElement() != null) {
            String tagName = attribute.getOwnerElement().getTagName();
            // When an attribute's owner element is a vector tag, the file path is remembered, and
            // this and every later attribute from that file are skipped; attributes visited
            // earlier in the same file have already been checked.
            if (tagName.equals(WwConstants.IGNORE_FILE_VECTOR)) {
                ignoreFilePath.add(filePath);
                return;
            }
        }

        handleResult(context, attribute);

    }




    protected void handleResult(@NotNull XmlContext context, @NotNull Attr attribute) {
        // Surrounding whitespace is removed before the prefix tests, so a value such as "
        // @color/x" still counts as a color reference.
        String attributeValue = attribute.getNodeValue().trim();

        boolean isIllegal = false;
        // Used for the hardcoded-color check and for the log.
        String locationDesc = ColorUtil.getColorDesc(ISSUE, context.getLocation(attribute));
        // The hardcoded test runs first; the @color/ branch is reached only when ColorUtil does
        // not accept the value as a hardcoded color.
        if (ColorUtil.isValidHardColor(attributeValue, locationDesc)) {
            isIllegal = true;
        } else if (attributeValue.startsWith(WwConstants.PREFIX_XML_COLOR)) {
            String colorName = getSimplifyColor(attributeValue);
            WwColor wwColor = getWwColorDefineMap().get(colorName);
            // A reference is illegal when its simplified name has no entry in the map, or the
            // entry is not marked standard; for example, if getSimplifyColor yields foo and the
            // map has no foo, the attribute is flagged.
            if (wwColor == null || !wwColor.isStandardColor) {
                isIllegal = true;
            }
        }

        // Values that are neither accepted as hardcoded nor start with @color/ leave isIllegal
        // false and are not recorded or reported.
        if (isIllegal) {
            WwLintModel wwLintModel = new WwLintModel(context.file.getName(), context.file.getAbsolutePath());
            Location location = context.getLocation(attribute);
            wwLintModel.lineStart = location.getStart().getLine();
            wwLintModel.lineEnd = location.getEnd().getLine();
            wwLintModel.columnStart = location.getStart().getColumn();
            // The body keeps the attribute's untrimmed text, not the trimmed attributeValue used
            // for the checks.
            wwLintModel.body = attribute.getTextContent();
            wwLintModel.columnEnd = location.getEnd().getColumn();
            result.add(wwLintModel);
            report(context, context.getLocation(attribute));

            Log.d(TAG, "visitAttribute:  wrong color: ", attributeValue, locationDesc);
        }

    }

    @NotNull
    @Override
    protected Set<WwLintModel> getWwLintModels() {
        return result;
    }

    @NotNull
    @Override
    protected Issue getIssue() {
        return ISSUE;
    }


}
