/*
 * Builds a list of View and ViewGroup subclasses, named as package plus class name, and writes it
 * out for each project. visitClass adds one name per visited class to views. afterCheckEachProject
 * then prints every name and passes them, newline-separated, to FileUtils.writeViews under the
 * project name. Nothing in this class clears views, so names gathered earlier by the same instance
 * are also written for later projects.
 */
package com.velsavan.lint.detectors

import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Context
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.JavaContext
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.intellij.psi.PsiJavaFile
import com.velsavan.lint.base.BaseCheckDetector
import com.velsavan.lint.utils.FileUtils
import com.velsavan.lintcommon.models.WwLintModel
import org.jetbrains.kotlin.psi.KtFile
import org.jetbrains.uast.UClass
import java.util.EnumSet

/**
 * 检查所有view在每个project下的code name
 */
class ViewCodeDetector : BaseCheckDetector(), Detector.UastScanner {
    /**
     * Nothing in this class adds to this set, so getWwLintModels returns it empty.
     */
    private val result = HashSet<WwLintModel>()
    override fun getWwLintModels(): Set<WwLintModel> {
        return result
    }

    override fun getIssue(): Issue {
        return ISSUE
    }

    /**
     * Being a HashSet, a name is kept once, and the names come out in hash order rather than
     * source order.
     */
    private val views = HashSet<String>()

    companion object {
        private const val TAG = "ViewCodeDetector"
        val ISSUE: Issue = Issue.create(
            TAG,
            "",
            "",
            Category.SECURITY,
            5,
            Severity.ERROR,
            Implementation(
                ViewCodeDetector::class.java,
                EnumSet.of(Scope.JAVA_FILE)
            )
        )
    }

    override fun applicableSuperClasses(): List<String>? {
        return listOf(
            "android.view.View",
            "android.view.ViewGroup"
        )
    }

    override fun visitClass(context: JavaContext, declaration: UClass) {
        super.visitClass(context, declaration)
        // Only Java and Kotlin files add names. Any other psiFile type leaves views unchanged.
        when (context.psiFile) {
            is PsiJavaFile -> {
                // Package com.a with class MyView gives "com.a.MyView". A nested class gets only
                // its own simple name after the package, so Outer.Inner is recorded as
                // "com.a.Inner".
                val viewName = "${(context.psiFile as PsiJavaFile).packageName}.${declaration.name}"
                views.add(viewName)
            }
            is KtFile -> {
                val viewName =
                    "${(context.psiFile as KtFile).packageFqName}.${declaration.name}"
                views.add(viewName)
            }
        }
    }

    override fun afterCheckEachProject(context: Context) {
        super.afterCheckEachProject(context)
        println("[view list in module ${context.project.name}]")
        var text = ""
        for (view in views) {
            println(view)
            // Each name ends with a newline. With no names, text stays empty and an empty string
            // is passed to writeViews.
            text = "$text$view\n"
        }
        FileUtils.writeViews(context.project.name, text)
        println("[view list end]")
    }

}
