/*
 * Collects the qualified names of all classes that derive from the platform Activity. Lint calls
 * visitClass for each such class in the scanned source files. The name goes both into this
 * detector's own set, returned through getCollections together with ISSUE, and into
 * ActivityFragmentHandler's activity set. Because only android.app.Activity is listed, classes
 * built on androidx or other activity bases are covered as well, since those bases derive from it.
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
import com.intellij.psi.PsiClass;
import com.velsavan.lint.base.BaseCollectDetector;
import com.velsavan.lint.handlers.handlers.ActivityFragmentHandler;
import com.velsavan.lint.utils.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.uast.UClass;

public class IlegalActivityDetector extends BaseCollectDetector<String> implements Detector.UastScanner {
    private static final String TAG = "IlegalActivityDetector";

    /**
     * Set semantics mean each class name is recorded once however often it is visited.
     */
    private Set<String> result = new HashSet<>();

    public static final Issue ISSUE = Issue.create(
            /* id = */ IlegalActivityDetector.class.getSimpleName(),
            /* briefDescription = */ "",
            /* explanation = */ "",
            /* category = */ Category.SECURITY,
            /* priority = */ 5,
            /* severity = */ Severity.ERROR,
            /* implementation = */ new Implementation(IlegalActivityDetector.class, Scope.JAVA_FILE_SCOPE)
    );

    @Nullable
    @Override
    public List<String> applicableSuperClasses() {
        // A single entry covers every activity subclass, however deep the hierarchy.
        return Collections.singletonList("android.app.Activity");
    }

    @Override
    public void visitClass(@NotNull JavaContext context, @NotNull UClass declaration) {
        super.visitClass(context, declaration);
        // A class with no qualified name gives null here; the set keeps it, while addActivity
        // drops it through its empty check.
        result.add(declaration.getQualifiedName());
        ActivityFragmentHandler.getInstance().addActivity(declaration.getQualifiedName());
    }

    private void handleNoneActivity(@NotNull UClass declaration) {
        PsiClass psiCls = declaration.getJavaPsi().getSuperClass();
        boolean isLegal = false;
        while (!psiCls.getQualifiedName().equals("android.app.Activity")) {
            if (psiCls.getQualifiedName().equals("com.tencent.wework.common.controller.SuperActivity")) {
                isLegal = true;
            }
            psiCls = psiCls.getSuperClass();
        }
        if (!isLegal) {
            result.add(declaration.getQualifiedName());
            Log.d(TAG, "$$$$$ ilegal activity $$$$$ ", declaration.getQualifiedName());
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
