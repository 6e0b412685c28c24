/*
 * Lint calls visitMethodCall for each call named setContentView. The check keeps only calls that
 * resolve to android.app.Activity's method and sit inside a class extending Activity. It then
 * walks that class's superclass chain up to Activity. callsSetContentView scans each superclass
 * that has source for its own call to Activity's setContentView. The first hit records the call as
 * a WwLintModel in result and reports it under ISSUE.
 */
package com.velsavan.lint.detectors.collect

import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.JavaContext
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiCompiledElement
import com.intellij.psi.PsiMethod
import com.velsavan.lint.WwConstants
import com.velsavan.lint.WwRules
import com.velsavan.lint.base.BaseCheckDetector
import com.velsavan.lint.utils.Log
import com.velsavan.lintcommon.models.WwLintModel
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UClass
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.toUElementOfType
import org.jetbrains.uast.visitor.AbstractUastVisitor
import java.util.EnumSet

/**
 * 避免子类覆写父类layout: an activity's setContentView call is flagged when one of its
 * superclasses below android.app.Activity, with source in the project, calls setContentView too.
 */
class LayoutOverrideDetector : BaseCheckDetector(), Detector.UastScanner {
    private val result = HashSet<WwLintModel>()

    override fun getWwLintModels(): Set<WwLintModel> = result

    override fun getIssue(): Issue = ISSUE

    companion object {
        private const val TAG = "LayoutOverrideDetector"
        val ISSUE: Issue = Issue.create(
            TAG,
            WwRules.SETCONTENTVIEW_RULE,
            "",
            Category.SECURITY,
            5,
            Severity.ERROR,
            Implementation(LayoutOverrideDetector::class.java, EnumSet.of(Scope.JAVA_FILE))
        )
    }

    /**
     * This filters calls by name only. Whether a call resolves to Activity's method is checked
     * next.
     */
    override fun getApplicableMethodNames(): List<String> {
        return listOf(WwConstants.METHOD_SETCONTENTVIEW)
    }

    override fun visitMethodCall(context: JavaContext, node: UCallExpression, method: PsiMethod) {
        // A setContentView call that resolves to any class other than Activity is ignored.
        if (!context.evaluator.isMemberInClass(method, WwConstants.CLASS_ACTIVITY)) return
        // The innermost enclosing class is used, so a call inside a nested class needs that nested
        // class to extend Activity.
        val clazz = node.getParentOfType<UClass>(UClass::class.java)?.javaPsi ?: return
        // Passing true makes the check strict, so Activity itself does not count as extending
        // Activity.
        if (!context.evaluator.extendsClass(clazz, WwConstants.CLASS_ACTIVITY, true)) return

        var superClass = clazz.superClass
        // For example, with Child extends Base extends Activity, only Base is scanned. Each
        // qualifying call in Child walks the chain again, so two calls give two findings.
        while (superClass != null && superClass.qualifiedName != WwConstants.CLASS_ACTIVITY) {
            if (callsSetContentView(context, superClass)) {
                val location = context.getLocation(node)
                result.add(WwLintModel(context.file.name, context.file.absolutePath).apply {
                    // The location's start and end are assumed present. A location lacking them
                    // throws NullPointerException.
                    lineStart = location.start!!.line
                    lineEnd = location.end!!.line
                    columnStart = location.start!!.column
                    columnEnd = location.end!!.column
                    body = node.sourcePsi?.text
                })
                Log.d(TAG, "visitMethodCall:  layout overrides ", superClass.qualifiedName, location)
                report(context, location)
                // The walk stops at the first superclass that calls setContentView, so each call
                // is reported once.
                return
            }
            superClass = superClass.superClass
        }
    }

    /**
     * True when the class, given as source, calls android.app.Activity's setContentView itself.
     */
    private fun callsSetContentView(context: JavaContext, psiClass: PsiClass): Boolean {
        // A compiled class has no source to scan, so it is never counted.
        if (psiClass is PsiCompiledElement) return false
        var found = false
        // The visitor descends through the whole class body, nested classes included. If the class
        // cannot be converted to a UClass, found stays false.
        psiClass.toUElementOfType<UClass>()?.accept(object : AbstractUastVisitor() {
            override fun visitCallExpression(node: UCallExpression): Boolean {
                if (node.methodName == WwConstants.METHOD_SETCONTENTVIEW &&
                    context.evaluator.isMemberInClass(node.resolve(), WwConstants.CLASS_ACTIVITY)) found = true
                // found does not cut the scan short, so the visitor keeps walking after a hit. The
                // result is the same either way.
                return super.visitCallExpression(node)
            }
        })
        return found
    }
}
