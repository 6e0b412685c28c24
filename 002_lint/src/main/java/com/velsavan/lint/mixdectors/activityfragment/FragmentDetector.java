/*
 * Collects the qualified names of fragment subclasses, covering both the platform and the androidx
 * Fragment bases. For each class lint visits under applicableSuperClasses, visitClass stores the
 * name in this detector's set, which getCollections gives the base class with ISSUE. It also
 * passes the name to ActivityFragmentHandler.addFragment. ISSUE here also serves as the issue
 * under which ActivityFragmentHandler writes its combined model.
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
import com.velsavan.lint.handlers.handlers.ActivityFragmentHandler;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.uast.UClass;

public class FragmentDetector extends BaseCollectDetector<String> implements Detector.UastScanner {
    private static final String TAG = "FragmentDetector";

    /**
     * Holds this detector's names only; the shared model in ActivityFragmentHandler keeps its own
     * copy.
     */
    private Set<String> result = new HashSet<>();

    public static final Issue ISSUE = Issue.create(
            /* id = */ FragmentDetector.class.getSimpleName(),
            /* briefDescription = */ "",
            /* explanation = */ "",
            /* category = */ Category.SECURITY,
            /* priority = */ 5,
            /* severity = */ Severity.ERROR,
            /* implementation = */ new Implementation(FragmentDetector.class, Scope.JAVA_FILE_SCOPE)
    );

    @Nullable
    @Override
    public List<String> applicableSuperClasses() {
        return Arrays.asList("android.app.Fragment", "androidx.fragment.app.Fragment");
    }

    @Override
    public void visitClass(@NotNull JavaContext context, @NotNull UClass declaration) {
        super.visitClass(context, declaration);
        // A class with no qualified name yields null here: the set keeps it, while addFragment
        // drops it through its empty check.
        result.add(declaration.getQualifiedName());
        ActivityFragmentHandler.getInstance().addFragment(declaration.getQualifiedName());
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
