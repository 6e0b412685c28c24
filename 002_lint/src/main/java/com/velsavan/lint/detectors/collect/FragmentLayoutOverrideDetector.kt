/*
 * Lint calls visitClass for each class that extends one of the two Fragment base classes. If the
 * class declares onCreateView, the check walks its superclass chain up to, but not including, a
 * Fragment base. The first superclass with source in the project that declares onCreateView itself
 * makes the subclass's method a finding. The finding is stored in result and reported under ISSUE,
 * which uses the same rule id as LayoutOverrideDetector.
 */
package com.velsavan.lint.detectors.collect

import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.JavaContext
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.intellij.psi.PsiCompiledElement
import com.velsavan.lint.WwConstants
import com.velsavan.lint.WwRules
import com.velsavan.lint.base.BaseCheckDetector
import com.velsavan.lint.utils.Log
import com.velsavan.lintcommon.models.WwLintModel
import org.jetbrains.uast.UClass
import java.util.EnumSet

/**
 * 避免子类覆写父类layout: a fragment's layout comes from onCreateView, so a fragment declaring it
 * is flagged when one of its superclasses below the Fragment base classes, with source in the
 * project, declares it too.
 */
class FragmentLayoutOverrideDetector : BaseCheckDetector(), Detector.UastScanner {
    /**
     * Findings collect here for the life of the detector instance.
     */
    private val result = HashSet<WwLintModel>()

    override fun getWwLintModels(): Set<WwLintModel> = result

    override fun getIssue(): Issue = ISSUE

    companion object {
        private const val TAG = "FragmentLayoutOverrideDetector"
        private const val METHOD_ON_CREATE_VIEW = "onCreateView"
        val ISSUE: Issue = Issue.create(
            TAG,
            WwRules.SETCONTENTVIEW_RULE,
            "",
            Category.SECURITY,
            5,
            Severity.ERROR,
            Implementation(FragmentLayoutOverrideDetector::class.java, EnumSet.of(Scope.JAVA_FILE))
        )
    }

    /**
     * These names select the classes lint visits, and they also mark where the superclass walk
     * stops.
     */
    override fun applicableSuperClasses(): List<String> {
        return listOf(WwConstants.CLASS_FRAGMENT, WwConstants.CLASS_X_FRAGMENT)
    }

    override fun visitClass(context: JavaContext, declaration: UClass) {
        // The first method with this name is taken, whatever its parameters. A class without one
        // gives no finding.
        val method = declaration.methods.firstOrNull { it.name == METHOD_ON_CREATE_VIEW } ?: return
        val fragmentClasses = applicableSuperClasses()
        var superClass = declaration.javaPsi.superClass
        // For example, with C extends B extends A extends Fragment, the walk checks B, then A, and
        // stops at Fragment. It also stops if the chain ends with null.
        while (superClass != null && superClass.qualifiedName !in fragmentClasses) {
            // Compiled library classes are skipped. Passing false looks only at methods the class
            // declares itself, so a class that merely inherits onCreateView does not count.
            if (superClass !is PsiCompiledElement
                && superClass.findMethodsByName(METHOD_ON_CREATE_VIEW, false).isNotEmpty()
            ) {
                val location = context.getLocation(method)
                // The finding is named after the file, and its body is the subclass method's
                // source text.
                result.add(WwLintModel(context.file.name, context.file.absolutePath).apply {
                    lineStart = location.start!!.line
                    lineEnd = location.end!!.line
                    columnStart = location.start!!.column
                    columnEnd = location.end!!.column
                    body = method.sourcePsi?.text
                })
                Log.d(TAG, "visitClass:  layout overrides ", superClass.qualifiedName, location)
                report(context, location)
                // Only the first overriding ancestor is reported, so each class gets at most one
                // finding.
                return
            }
            superClass = superClass.superClass
        }
    }
}
