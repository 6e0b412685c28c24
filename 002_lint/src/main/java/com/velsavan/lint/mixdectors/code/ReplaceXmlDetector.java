/*
 * For each attribute passed to handleResult, logs the file path, attribute name and value, then
 * hands the value and name to ColorReplaceDetector.analysisLayoutColor together with the
 * attribute's location. getIssue supplies ISSUE to the base class.
 */
package com.velsavan.lint.mixdectors.code;

import com.android.tools.lint.detector.api.Category;
import com.android.tools.lint.detector.api.Implementation;
import com.android.tools.lint.detector.api.Issue;
import com.android.tools.lint.detector.api.Scope;
import com.android.tools.lint.detector.api.Severity;
import com.android.tools.lint.detector.api.XmlContext;
import com.velsavan.lint.detectors.XmlColorDetector;
import com.velsavan.lint.mixdectors.color.ColorReplaceDetector;
import com.velsavan.lint.utils.Log;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Attr;

public class ReplaceXmlDetector extends XmlColorDetector {

    private static final String TAG = "ReplaceXmlDetector";
    /**
     * The ID, category, priority 5 and ERROR severity are set, but the brief description and
     * explanation are empty, and the check runs on one resource file at a time.
     */
    public static final Issue ISSUE = Issue
            .create(
                    "ReplaceXmlDetector",
                    "",
                    "",
                    Category.SECURITY,
                    5,
                    Severity.ERROR,
                    new Implementation(
                            ReplaceXmlDetector.class,
                            Scope.RESOURCE_FILE_SCOPE
                    )
            );

    @Override
    protected void handleResult(@NotNull XmlContext context,@NotNull Attr attribute) {
        final String attr = attribute.getName();
        final String value = attribute.getNodeValue();
        Log.d(TAG, "visitAttribute", context.file.getAbsolutePath(), attr, value);
        // The arguments go in this order: attribute value first, then attribute name, then the
        // location of the attribute node.
        ColorReplaceDetector.analysisLayoutColor(value, attr, context.getLocation(attribute));
    }

    @NotNull
    @Override
    protected Issue getIssue() {
        return ISSUE;
    }
}
