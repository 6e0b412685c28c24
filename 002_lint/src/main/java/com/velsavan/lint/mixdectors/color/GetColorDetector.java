/*
 * Sends the color argument of every getColor call in Java sources to DefinedColorDetector's
 * classification, keyed by this issue and the call's location.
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

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UExpression;

public class GetColorDetector extends BaseCollectDetector<String> implements Detector.UastScanner {

    /**
     * Its id begins every location key this detector produces, keeping them apart from
     * ParseColorDetector's keys.
     */
    public static final Issue ISSUE = Issue.create(
            "GetColorDetector",
            "避免使用非色卡中的颜色",
            "色卡颜色定义地址：...",
            Category.SECURITY,
            5,
            Severity.ERROR,
            new Implementation(GetColorDetector.class, Scope.JAVA_FILE_SCOPE));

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
        // Calls are matched by method name alone, so any method called getColor is visited,
        // whatever class declares it.
        return Arrays.asList("getColor");
    }

    @Override
    public void visitMethodCall(@NotNull JavaContext context, @NotNull UCallExpression node, @NotNull PsiMethod method) {
        super.visitMethodCall(context, node, method);
        List<UExpression> arguments = node.getValueArguments();
        if (arguments.isEmpty()) {
            return;
        }
        // ContextCompat.getColor(context, id) takes the colour second. Unlike ParseColorDetector,
        // double quotes are not stripped from this text before analysis.
        int colorIndex = arguments.size() > 1 && context.getEvaluator().parameterHasType(method, 0, "android.content.Context") ? 1 : 0;
        // ContextCompat.getColor(ctx, R.color.red) has two arguments and a Context first
        // parameter, so index 1 picks R.color.red; Resources.getColor(R.color.red, theme) uses
        // index 0 because its first parameter is not a Context.
        String attributeValue = arguments.get(colorIndex).toString();
        DefinedColorDetector.analysisLayoutColor(
                attributeValue,
                ColorUtil.getColorDesc(ISSUE,
                        context.getLocation(node)));

    }
}
