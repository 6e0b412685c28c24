/*
 * Scans the attributes of layout resource files and forwards each android:textColor and
 * android:background value, with its location, to
 * BackgroundTextColorReplaceDetector.analysisLayoutColor, which may rewrite the layout file.
 * appliesTo limits the detector to the layout folder, and getApplicableAttributes asks lint for
 * every attribute. visitAttribute does all the filtering. Once an attribute is found on a vector
 * element, its file path is remembered, and the rest of that file's attributes are skipped.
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
import com.android.tools.lint.detector.api.XmlScanner;
import com.android.tools.lint.detector.api.XmlScannerConstants;
import com.velsavan.lint.base.BaseCollectDetector;
import com.velsavan.lint.utils.Log;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public class BackgroundTextColorDetector extends BaseCollectDetector<String> implements XmlScanner {

    private static final String TAG = "BackgroundTextColorDetector";
    /**
     * Holds the paths of files where a vector element was seen. The set lives as long as the
     * detector instance, so every later attribute from such a path returns at once.
     */
    private HashSet<String> ignoreFilePath = new HashSet<>();
    public static final Issue ISSUE = Issue
            .create(
                    "BackgroundTextColorDetector",
                    "避免使用非色卡中的颜色",
                    "色卡颜色定义地址：...",
                    Category.SECURITY,
                    5,
                    Severity.ERROR,
                    new Implementation(
                            BackgroundTextColorDetector.class,
                            Scope.RESOURCE_FILE_SCOPE
                    )
            );

    @Override
    public boolean appliesTo(@NotNull ResourceFolderType folder) {
        return folder == ResourceFolderType.LAYOUT;
    }


    @Override
    public Collection<String> getApplicableAttributes() {
        return XmlScannerConstants.ALL;
    }


    @Override
    public void beforeCheckProject(@NotNull Context context) {
        super.beforeCheckProject(context);
    }


    @Override
    public void visitAttribute(@NotNull XmlContext context, @NotNull Attr attribute) {
        super.visitAttribute(context, attribute);
        // Without a file, the path stays empty, so all such attributes share one key in
        // ignoreFilePath.
        String filePath = "";
        if (null != context.file) {
            filePath = context.file.getAbsolutePath();
        }
        if (ignoreFilePath.contains(filePath)) {
            return;
        }
        Element element = attribute.getOwnerElement();
        if (null != element) {
            String tagName = element.getTagName();
            // Attributes visited earlier in the same file were already handled. Only this
            // attribute and later ones from the file are skipped.
            if (tagName.equals("vector")) {
                ignoreFilePath.add(filePath);
                return;
            }
        }

        final String attr = attribute.getName();
        final String value = attribute.getNodeValue();
        Log.d(TAG, "visitAttribute", filePath, attr, value);

        // 只处理 textColor 和 background
        if (!attr.equals("android:textColor") && !attr.equals("android:background")) {
            return;
        }

        // The name is passed before the value, matching analysisLayoutColor's parameter order.
        // Because the comparison above is exact, only the android: prefix matches, so an attribute
        // such as app:textColor is never forwarded.
        BackgroundTextColorReplaceDetector.analysisLayoutColor(attr, value, context.getLocation(attribute));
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
