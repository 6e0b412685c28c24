/*
 * Records which source files add fragments. Lint calls visitMethodCall for each call named "add"
 * or "addFragment". A call counts when its resolved method is declared in androidx
 * FragmentTransaction, or when it is named "addFragment" whatever its class. getNameByPath turns
 * the file's path into a dotted class name. That name is kept in this detector's own set, which
 * getCollections hands to the base class along with ISSUE, and is also given to
 * ActivityFragmentHandler as a fragment-hosting name.
 */
package com.velsavan.lint.mixdectors.activityfragment;

import com.android.tools.lint.detector.api.Category;
import com.android.tools.lint.detector.api.Detector;
import com.android.tools.lint.detector.api.Implementation;
import com.android.tools.lint.detector.api.Issue;
import com.android.tools.lint.detector.api.JavaContext;
import com.android.tools.lint.detector.api.Scope;
import com.android.tools.lint.detector.api.Severity;
import com.intellij.psi.PsiMethod;
import com.velsavan.lint.base.BaseCollectDetector;
import com.velsavan.lint.handlers.handlers.ActivityFragmentHandler;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.util.TextUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.uast.UCallExpression;

public class AddFragmentDetector extends BaseCollectDetector<String> implements Detector.UastScanner {
    private static final String TAG = "AddFragmentDetector";

    /**
     * Names are recorded per file, not per call, so several add calls in one file leave one entry.
     */
    private Set<String> result = new HashSet<>();

    public static final Issue ISSUE = Issue.create(
            /* id = */ AddFragmentDetector.class.getSimpleName(),
            /* briefDescription = */ "避免使用非色卡中的颜色",
            /* explanation = */ "色卡颜色定义地址：...",
            /* category = */ Category.SECURITY,
            /* priority = */ 5,
            /* severity = */ Severity.ERROR,
            /* implementation = */ new Implementation(AddFragmentDetector.class, Scope.JAVA_FILE_SCOPE)
    );

    @Override
    public List<String> getApplicableMethodNames() {
        return Arrays.asList("add", "addFragment");
    }

    @Override
    public void visitMethodCall(@NotNull JavaContext context, @NotNull UCallExpression node, @NotNull PsiMethod method) {
        super.visitMethodCall(context, node, method);
        // List.add and other unrelated "add" calls are screened out here, because their declaring
        // class is not FragmentTransaction.
        boolean isFragmentTransaction = context.getEvaluator().isMemberInClass(method, "androidx.fragment.app.FragmentTransaction");
        // 除 FragmentTransaction 外，也收集直接调用 addFragment 的文件
        if (isFragmentTransaction || method.getName().equals("addFragment")) {
            // context.file is the file being scanned, so the name is that of the file containing
            // the call, not of the fragment being added.
            String className = getNameByPath(context.file.getAbsolutePath());
            result.add(className);
            ActivityFragmentHandler.getInstance().addFragmentActivity(className);
        }
    }


    /**
     * Turns a file path into a dotted name, for example "/src/main/java/com/a/B.java" into
     * "com.a.B". It cuts at the last "com/" and the last dot; a path with no "com/" gives the file
     * name alone. A blank path gives an empty string.
     */
    private String getNameByPath(String path) {
        if (TextUtils.isBlank(path)) {
            return "";
        }

        // Searching from the end means a path with several "com/" parts, such as
        // ".../com/x/src/main/java/com/a/B.java", keeps only "com.a.B".
        int start = path.lastIndexOf("com/");
        if (start < 0) {
            start = path.lastIndexOf(File.separatorChar) + 1;
        }
        int end = path.lastIndexOf(".");

        return path.substring(start, end).replaceAll("/", ".");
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
