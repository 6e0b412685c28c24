/*
 * Sends the first argument of every parseColor call in Java sources to DefinedColorDetector after
 * stripping double quotes, keyed by this issue and the call's location.
 */
package com.velsavan.lint.mixdectors.color;

import com.android.tools.lint.detector.api.Category;
import com.android.tools.lint.detector.api.Detector;
import com.android.tools.lint.detector.api.Implementation;
import com.android.tools.lint.detector.api.Issue;
import com.android.tools.lint.detector.api.JavaContext;
import com.android.tools.lint.detector.api.Scope;
import com.android.tools.lint.detector.api.Severity;
import com.intellij.psi.PsiMethod;
import com.velsavan.lint.base.BaseCollectDetector;
import com.velsavan.lint.utils.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UExpression;

public class ParseColorDetector extends BaseCollectDetector<String> implements Detector.UastScanner {
    private static final String TAG = "ParseColorDetector";

    /**
     * Its id begins each location key, so entries from parseColor calls stay apart from getColor
     * ones.
     */
    public static final Issue ISSUE = Issue.create(
            "ParseColorDetector",
            "避免使用非色卡中的颜色",
            "色卡颜色定义地址：...",
            Category.SECURITY,
            5,
            Severity.ERROR,
            new Implementation(ParseColorDetector.class, Scope.JAVA_FILE_SCOPE));

    private Set<String> result = new HashSet<>();

    @NotNull
    @Override
    protected Issue getIssue() {
        return ISSUE;
    }

    @Nullable
    @Override
    protected Set<String> getCollections() {
        return result;
    }

    @Override
    public List<String> getApplicableMethodNames() {
        // Matched by name alone; any method called parseColor is visited.
        return Arrays.asList("parseColor");
    }

    @Override
    public void visitMethodCall(@NotNull JavaContext context, @NotNull UCallExpression node, @NotNull PsiMethod method) {
        super.visitMethodCall(context, node, method);
        String attributeValue = null;
        try {
            List<UExpression> arguments = node.getValueArguments();
            // A call with no arguments throws here; the catch prints it and leaves attributeValue
            // null, so the call is skipped below.
            attributeValue = arguments.get(0).toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (attributeValue != null && !attributeValue.isEmpty()) {
            // Every quote is removed, so the literal "#FF0000" becomes #FF0000 and is filed as
            // hard-coded; a variable argument matches no branch unless its text begins with one of
            // the checked prefixes.
            attributeValue = attributeValue.replaceAll("\"", "");
            String locationDesc = ColorUtil.getColorDesc(ISSUE, context.getLocation(node));
            Log.d(TAG, "visitMethodCall: ", attributeValue, locationDesc);

            DefinedColorDetector.analysisLayoutColor(
                    attributeValue,
                    locationDesc);
        }
    }
}
