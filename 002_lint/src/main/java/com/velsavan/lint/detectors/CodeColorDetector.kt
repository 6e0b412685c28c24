/*
 * Flags color values passed to a fixed set of color and background calls when the value is a hex
 * string literal or an R.color reference that wwColorDefineMap does not mark as standard. For each
 * matching call, lint invokes visitMethodCall. It picks the argument that holds the color, reduces
 * its text to the last segment, and decides whether the color is illegal. For an illegal color it
 * adds a WwLintModel to the shared result set and reports ISSUE. The set is exposed through
 * getWwLintModels and grows across every file this instance visits.
 */
package com.velsavan.lint.detectors

import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.JavaContext
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.intellij.psi.PsiMethod
import com.velsavan.lint.WwRules
import com.velsavan.lint.base.BaseCheckColorDetector
import com.velsavan.lint.utils.Log
import com.velsavan.lint.utils.WwUtil
import com.velsavan.lintcommon.models.WwLintModel
import org.jetbrains.uast.UCallExpression
import java.util.EnumSet
import java.util.HashSet

class CodeColorDetector : BaseCheckColorDetector(), Detector.UastScanner {
    /**
     * One model is kept per flagged call; as a HashSet, models that WwLintModel's equality treats
     * as equal collapse into one.
     */
    private val result = HashSet<WwLintModel>()

    /**
     * Lint matches on these names alone, so a method with any of these names is visited whatever
     * its class; the argument checks below do the narrowing.
     */
    override fun getApplicableMethodNames(): List<String> {
        return listOf(
                "parseColor",
                "getColor",
                "setColor",
                "setTextColor",
                "setBackground", "setBackgroundResource", "setBackgroundColor")
    }

    override fun visitMethodCall(context: JavaContext, node: UCallExpression, method: PsiMethod) {
        Log.d(TAG, "visitMethodCall: ", context.file.path)

        // Calls with no arguments, such as a getter named getColor(), carry no color to check.
        if (WwUtil.isEmpty(node.valueArguments)) {
            return
        }

        var color: String? = null

        // WwUtil 的方法将第二个参数作为color值, ContextCompat.getColor(context, id) 也是
        if ((classFilter(context, method, "com.tencent.wework.common.utils.WwUtil")
                        || context.evaluator.parameterHasType(method, 0, "android.content.Context"))
                && node.valueArguments.size > 1) {
            // Splitting on "(" and keeping the last piece strips wrapping calls; for example, the
            // argument Color.parseColor("#FF0000") becomes "#FF0000") with the quote still
            // leading.
            color = node.valueArguments[1].sourcePsi?.text?.split("(")?.last()?.trim()
        } else {
            // Every other call, including a one-argument call that matched the test above, takes
            // its color from the first argument.
            color = node.valueArguments[0].sourcePsi?.text?.split("(")?.last()?.trim()
        }

        // A missing source element or blank text ends the check without a report.
        if (color.isNullOrBlank()) {
            return
        }

        var isIllegalColor = false
        // Any hex string literal is illegal outright, whether or not it equals a defined color.
        if (color.startsWith("\"#")) {
            isIllegalColor = true
        }

        // The simplified name is looked up in wwColorDefineMap; a null map, a missing entry, or an
        // entry not marked isStandardColor all make the color illegal.
        if (color.startsWith("R.color.")) {
            color = getSimplifyColor(color)
            val wwColor = wwColorDefineMap?.get(color)
            if (wwColor == null || !wwColor.isStandardColor) {
                isIllegalColor = true
                Log.d(TAG, "###wrongColor: ", color)
            }
        }

        if (isIllegalColor) {
            val wwLintModel = WwLintModel(context.file.name, context.file.absolutePath)
            val location = context.getLocation(node)
            // The start and end are asserted non-null; the recorded span covers the whole call
            // expression, not only the color argument.
            wwLintModel.lineStart = location.start!!.line
            wwLintModel.lineEnd = location.end!!.line
            wwLintModel.columnStart = location.start!!.column
            wwLintModel.columnEnd = location.end!!.column
            wwLintModel.body = node.sourcePsi?.text
            wwLintModel.info = "避免使用非色卡中的颜色," +
                    "色卡颜色定义地址:https://docs.example/color-card"
            result.add(wwLintModel)

            Log.d(TAG, "visitMethodCall:  wrong color: ", node.methodName, location)
            report(context, context.getLocation(node))
        }
    }

    companion object {
        private const val TAG = "CodeColorDetector"

        /**
         * The issue uses the TAG as its id and COLOR_RULE as its brief description, and it is
         * checked only in JAVA_FILE scope.
         */
        val ISSUE = Issue.create(
                TAG,
                WwRules.COLOR_RULE,
                "",
                Category.SECURITY,
                5,
                Severity.ERROR,
                Implementation(
                        CodeColorDetector::class.java,
                        EnumSet.of(Scope.JAVA_FILE)
                )
        )

    }

    override fun getWwLintModels(): Set<WwLintModel> = result

    override fun getIssue(): Issue = ISSUE
}
