/*
 * Base for detectors that report findings directly and export check results: after each project,
 * every model from getWwLintModels gets the issue's brief text as info and the set goes to
 * OutputHelper.write2Check. Its default null getCollections makes the inherited AbsDetector export
 * return early.
 */
package com.velsavan.lint.base

import com.android.tools.lint.detector.api.Context
import com.android.tools.lint.detector.api.JavaContext
import com.android.tools.lint.detector.api.Location
import com.android.tools.lint.detector.api.TextFormat
import com.android.tools.lint.detector.api.XmlContext
import com.intellij.psi.PsiMethod
import com.velsavan.lint.utils.Log
import com.velsavan.lint.utils.OutputHelper
import com.velsavan.lintcommon.models.WwLintModel
import org.jetbrains.kotlin.asJava.classes.KtLightClassImpl

abstract class BaseCheckDetector : AbsDetector<WwLintModel>() {

    protected abstract fun getWwLintModels(): Set<WwLintModel>

    protected val message: String
        get() = getIssue().getBriefDescription(TextFormat.TEXT)

    override fun getCollections(): MutableSet<WwLintModel>? = null

    override fun afterCheckEachProject(context: Context) {
        super.afterCheckEachProject(context)

        val wwLintModels = getWwLintModels()
        wwLintModels.forEach {
            it?.run {
                info = message
            }
        }

        OutputHelper.write2Check(
            context,
            getIssue(),
            wwLintModels,
            ""
        )

        Log.d(javaClass.simpleName, "afterCheckEachProject: ", wwLintModels.size)
    }

    /**
     * Both report overloads attach the same brief issue text as the message, for Java and XML
     * findings.
     */
    protected fun report(context: JavaContext, location: Location) {
        context.report(getIssue(), location, message)
    }

    protected fun report(context: XmlContext, location: Location) {
        context.report(getIssue(), location, message)
    }

    /**
     * Returns true on the first target class the evaluator confirms as holding the method;
     * otherwise, if the containing class's parent is a Kotlin light class, comparing its qualified
     * name with the current target decides the result, so later targets are not tried.
     */
    protected fun classFilter(context: JavaContext, method: PsiMethod, vararg aimClasses: String): Boolean {
        aimClasses.forEach {
            if (context.evaluator.isMemberInClass(method, it)) {
                return true
            } else if (method.containingClass?.parent is KtLightClassImpl) {
                //按kotlin light class的全限定名比较
                return (method.containingClass?.parent as KtLightClassImpl).qualifiedName == it
            }
        }
        return false
    }
}
