/*
 * Collects the class names declared by activity entries in the manifest. Lint calls visitAttribute
 * for every attribute in the manifest, and only an android:name attribute on an activity element
 * is kept. Its raw value goes into this detector's set, which getCollections hands to the base
 * class with ISSUE. Values are stored as written, so a relative name such as ".MainActivity" is
 * not expanded to a full class name.
 */
package com.velsavan.lint.mixdectors.activityfragment;

import com.android.tools.lint.detector.api.Category;
import com.android.tools.lint.detector.api.Detector;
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

public class AndroidManifestDetector extends BaseCollectDetector<String> implements Detector.XmlScanner {
    private static final String TAG = "AndroidManifestDetector";
    private Set<String> result = new HashSet<>();

    public static final Issue ISSUE = Issue.create(
            /* id = */ AndroidManifestDetector.class.getSimpleName(),
            /* briefDescription = */ "避免使用非色卡中的颜色",
            /* explanation = */ "色卡颜色定义地址：...",
            /* category = */ Category.SECURITY,
            /* priority = */ 5,
            /* severity = */ Severity.ERROR,
            /* implementation = */ new Implementation(AndroidManifestDetector.class, Scope.MANIFEST_SCOPE)
    );

    @Override
    public @Nullable
    Collection<String> getApplicableAttributes() {
        // ALL asks lint for every attribute, leaving the filtering to visitAttribute.
        return XmlScannerConstants.ALL;
    }

    @Override
    public void visitAttribute(@NotNull XmlContext context, @NotNull Attr attribute) {
        super.visitAttribute(context, attribute);
        // getName returns the qualified name, so the match relies on the namespace prefix being
        // written as "android".
        if (attribute != null && "activity".equals(attribute.getOwnerElement().getTagName()) && "android:name".equals(attribute.getName())) {
            result.add(attribute.getValue());
            Log.d(TAG, "visitAttribute: ", attribute.getValue());
        }
    }

    @NotNull
    @Override
    protected Issue getIssue() {
        return ISSUE;
    }

    @NotNull
    @Override
    protected Set<String> getCollections() {
        return result;
    }
}
