/*
 * Flags findViewById calls whose result is used straight through a dot, such as ((TextView)
 * findViewById(R.id.t)).setText(""). For each call, visitMethodCall walks the PSI leaves after the
 * call's end and stops at the first whitespace or end of file. A "." leaf counts as a chained use;
 * it adds a WwLintModel to the result set and reports ISSUE. Any exception during the walk is
 * swallowed, so that call is skipped silently.
 */
package com.velsavan.lint.detectors

import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.JavaContext
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiWhiteSpace
import com.velsavan.lint.WwRules
import com.velsavan.lint.base.BaseCheckDetector
import com.velsavan.lint.utils.Log
import com.velsavan.lintcommon.models.WwLintModel
import org.jetbrains.kotlin.psi.psiUtil.endOffset
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.sourcePsiElement
import java.util.Arrays
import java.util.EnumSet
import java.util.HashSet

class FindViewByIdDetector : BaseCheckDetector(), Detector.UastScanner {
    private val result: MutableSet<WwLintModel> = HashSet()

    override fun getWwLintModels(): Set<WwLintModel> {
        return result
    }

    override fun getIssue(): Issue {
        return ISSUE
    }

    override fun getApplicableMethodNames(): List<String>? {
        // Only the name is matched, so findViewById on any class is visited.
        return Arrays.asList("findViewById")
    }

        @Suppress("UselessCallOnNotNull")
        override fun visitMethodCall(context: JavaContext, node: UCallExpression, method: PsiMethod) {
            super.visitMethodCall(context, node, method)

            try {
                var startIndex =
                    (node.sourcePsiElement?.endOffset) ?: return
                var nextAt: PsiElement? = context.psiFile?.findElementAt(startIndex)

                // 向后扫描到空白或文件末尾为止,若遇到 "." 说明 findViewById 的结果被直接链式调用
                loop@ while (nextAt != null && nextAt !is PsiWhiteSpace) {
                    val text = nextAt?.text ?: ""
                    when (text) {
                        "." -> {
                            val wwLintModel = WwLintModel(context.file.name, context.file.absolutePath)
                            val location = context.getLocation(node)

                            wwLintModel.lineStart = location.start!!.line
                            wwLintModel.lineEnd = location.end!!.line
                            wwLintModel.columnStart = location.start!!.column
                            wwLintModel.columnEnd = location.end!!.column
                            // Lint positions count lines from 0, which matches indexing into the
                            // split lines; the stored body is that trimmed source line.
                            wwLintModel.body = context.psiFile?.text?.split("\n")!![wwLintModel.lineStart].trim()
                            result.add(wwLintModel)

                            Log.d(TAG, "FindViewByIdDetector : wrong", node.methodName, location)
                            report(context, context.getLocation(node))
                            // Only one report per call is made, at the first dot.
                            break@loop
                        }
                    }
                    // The offset advances one character at a time, so a multi-character leaf such
                    // as an identifier is returned again for each of its characters.
                    nextAt = context.psiFile?.findElementAt(++startIndex)
                }
            } catch (e: Exception) {
            }

    }

    companion object {
        private const val TAG = "FindViewByIdDetector"
        /**
         * The issue is registered under the TAG with FINDVIEWBYID_RULE as its brief description.
         */
        val ISSUE = Issue.create(
            TAG,
            WwRules.FINDVIEWBYID_RULE,
            "",
            Category.SECURITY,
            5,
            Severity.ERROR,
            //可以配置想检测的类型,这里配置的是JAVA_FILE
            Implementation(FindViewByIdDetector::class.java, EnumSet.of(Scope.JAVA_FILE))
        )
    }
}
