/*
 * Checks colour values used in attributes of layout and drawable XML resources. Every attribute
 * lint visits goes through visitAttribute. Unless its file is already marked, handleResult passes
 * the raw value and a description built from ISSUE and the attribute's location to
 * DefinedColorDetector.analysisLayoutColor. The first attribute whose owner element is a vector
 * marks its file in ignoreFilePath, so the rest of that file's attributes are skipped. Attributes
 * visited before that point have already been analysed. The same set is exposed to
 * BaseCollectDetector through getCollections.
 */
package com.velsavan.lint.mixdectors.color;

import com.android.resources.ResourceFolderType;
import com.android.tools.lint.detector.api.Category;
import com.android.tools.lint.detector.api.Context;
import com.android.tools.lint.detector.api.Implementation;
import com.android.tools.lint.detector.api.Issue;
import com.android.tools.lint.detector.api.Scope;
import com.android.tools.lint.detector.api.Severity;
import com.android.tools.lint.detector.api.XmlContext;
import com.android.tools.lint.detector.api.XmlScannerConstants;
import com.velsavan.lint.base.BaseCollectDetector;
import com.velsavan.lint.utils.Log;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Attr;

public class XmlColorDetector extends BaseCollectDetector<String> implements com.android.tools.lint.detector.api.XmlScanner {

    private static final String TAG = "XmlColorDetector";

    public static final Issue ISSUE = Issue.create("XmlColorDetector",
            "避免使用非色卡中的颜色",
            "色卡颜色定义地址：...",
            Category.SECURITY,
            5,
            Severity.ERROR,
            new Implementation(XmlColorDetector.class, Scope.RESOURCE_FILE_SCOPE));

    /**
     * Absolute paths of files found to contain a vector element. Entries are only added, never
     * removed, and getCollections returns this live set.
     */
    private HashSet<String> ignoreFilePath = new HashSet<>();

    public boolean appliesTo(ResourceFolderType folderType) {
        // Values, mipmap and other resource folders are not scanned by this detector.
        return folderType == ResourceFolderType.LAYOUT || folderType == ResourceFolderType.DRAWABLE;
    }

    // 定义只有分析属性attribute的获取方式
    @Override
    public @Nullable Collection<String> getApplicableAttributes() {
        // Every attribute name reaches visitAttribute, so filtering happens by file and owner tag
        // instead of by attribute name.
        return XmlScannerConstants.ALL;
    }

    @Override
    public void beforeCheckProject(@NotNull Context context) {
        super.beforeCheckProject(context);
    }

    @Override
    public void visitAttribute(@NotNull XmlContext context, @NotNull Attr attribute) {
        super.visitAttribute(context, attribute);
        // When context.file is null, the empty path is used as the key, so all such attributes
        // share one ignore entry.
        String filePath = "";
        if (context.file != null) {
            filePath = context.file.getAbsolutePath();
        }
        if (ignoreFilePath.contains(filePath)) return;
        if (attribute.getOwnerElement() != null) {
            String tagName = attribute.getOwnerElement().getTagName();
            // The match is exact and case-sensitive. The attribute that triggers the mark is
            // itself not analysed.
            if (tagName.equals("vector")) {
                ignoreFilePath.add(filePath);
                return;
            }
        }
        // Reached only for files not yet marked whose owner element is not a vector.
        handleResult(context, attribute);
    }

    protected void handleResult(@NotNull XmlContext context, @NotNull Attr attribute) {
        String attributeName = attribute.getName();
        String attributeValue = attribute.getNodeValue();
        Log.d(TAG, "visitAttribute", context.file.getAbsolutePath(), attributeName, attributeValue);
        // The value is passed as written, for example "#FF0000" or "@color/primary", with no
        // resolving done here.
        DefinedColorDetector.analysisLayoutColor(attributeValue, ColorUtil.getColorDesc(ISSUE, context.getLocation(attribute)));
    }

    @Override
    protected @NotNull Issue getIssue() {
        return ISSUE;
    }

    @Override
    protected @Nullable Set<String> getCollections() {
        // Hands the base class the vector file set rather than a copy.
        return ignoreFilePath;
    }
}
