/*
 * Collects the qualified names of classes that extend a dialog base class. Lint calls visitClass
 * for each class in the scanned source files whose superclass chain includes a name from
 * applicableSuperClasses. Each such name goes into a set that getCollections hands, with ISSUE, to
 * the base class. Nothing here reports to ActivityFragmentHandler.
 */
package com.velsavan.lint.mixdectors.activityfragment;

import android.support.annotation.Nullable;

import com.android.tools.lint.detector.api.Category;
import com.android.tools.lint.detector.api.Detector;
import com.android.tools.lint.detector.api.Implementation;
import com.android.tools.lint.detector.api.Issue;
import com.android.tools.lint.detector.api.JavaContext;
import com.android.tools.lint.detector.api.Scope;
import com.android.tools.lint.detector.api.Severity;
import com.velsavan.lint.base.BaseCollectDetector;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.uast.UClass;

public class DialogDetector extends BaseCollectDetector<String> implements Detector.UastScanner {
    private static final String TAG = "DialogDetector";

    private Set<String> result = new HashSet<>();

    public static final Issue ISSUE = Issue.create(
            /* id = */ DialogDetector.class.getSimpleName(),
            /* briefDescription = */ "",
            /* explanation = */ "",
            /* category = */ Category.SECURITY,
            /* priority = */ 5,
            /* severity = */ Severity.ERROR,
            /* implementation = */ new Implementation(DialogDetector.class, Scope.JAVA_FILE_SCOPE)
    );

    @Nullable
    @Override
    public List<String> applicableSuperClasses() {
        // The platform Dialog and a second dialog base class are both listed, so a subclass of
        // either is collected; a class deriving from both is still added once, since result is a
        // set.
        return Arrays.asList("android.app.Dialog", "com.tencent.android.support.view.WwBaseDialog");
    }

    @Override
    public void visitClass(@NotNull JavaContext context, @NotNull UClass declaration) {
        super.visitClass(context, declaration);
        result.add(declaration.getQualifiedName());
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
