/*
 * Checks classes that extend MessageItemViews for repeated view type numbers. For each such class
 * that lint visits, it looks at the first inner class named ViewType and walks its Int constant
 * fields in declaration order. Any field whose value was already used by an earlier field becomes
 * a WwLintModel that holds the file, span and source text, and is also passed to report with
 * ISSUE. Findings go into result, which getWwLintModels returns, and they build up over every
 * class this instance visits.
 */
package com.velsavan.lint.detectors

import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.JavaContext
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.velsavan.lint.WwRules
import com.velsavan.lint.base.BaseCheckDetector
import com.velsavan.lint.utils.Log
import com.velsavan.lintcommon.models.WwLintModel
import org.jetbrains.uast.UClass
import java.util.EnumSet

/**
 * 检查item view type是否重复
 */
class MessageViewTypeDetector : BaseCheckDetector(), Detector.UastScanner {
    /**
     * One set for the whole detector instance. It is never cleared here, so models from every
     * visited class stay in it until getWwLintModels is read.
     */
    private val result = HashSet<WwLintModel>()
    override fun getWwLintModels(): Set<WwLintModel> {
        return result
    }

    override fun getIssue(): Issue {
        return ISSUE
    }

    companion object {
        private const val TAG = "MessageViewTypeDetector"
        /**
         * The issue id is the TAG string and its brief description is WwRules.MSG_VIEW_TYPE. It
         * has priority 5, ERROR severity, and is scoped to Java source files.
         */
        val ISSUE: Issue = Issue.create(
            TAG,
            WwRules.MSG_VIEW_TYPE,
            "",
            Category.SECURITY,
            5,
            Severity.ERROR,
            Implementation(
                MessageViewTypeDetector::class.java,
                EnumSet.of(Scope.JAVA_FILE)
            )
        )
    }

    /**
     * Lint calls visitClass only for classes that inherit from this fully qualified type.
     */
    override fun applicableSuperClasses(): MutableList<String>? {
        return arrayListOf(
            "com.tencent.wework.msg.model.autogen.MessageItemViews"
        )
    }

    override fun visitClass(context: JavaContext, declaration: UClass) {
        super.visitClass(context, declaration)
        // Only the first inner class is checked. If ViewType is declared after another nested
        // class, its fields are never looked at.
        if (declaration.innerClasses.isNotEmpty() && declaration.innerClasses[0].name == "ViewType") {
            val viewType = declaration.innerClasses[0]
            if (viewType.fields.isNotEmpty()) {
                // Holds the values seen so far. The first field with a value is accepted and only
                // later repeats are flagged: with A = 1, B = 2, C = 1, only C is reported.
                val indexes = ArrayList<Int>()
                for (field in viewType.fields) {
                    // Constants that are not Int, such as String or Long, and fields with no
                    // computable constant value are skipped. They are neither flagged nor added to
                    // indexes.
                    if (field.computeConstantValue() is Int) {
                        val typeVal = field.computeConstantValue() as Int
                        if (indexes.contains(typeVal)) {
                            // Points at the field's declaration in source.
                            val location = context.getLocation(field.navigationElement)
                            result.add(
                                WwLintModel(
                                    context.file.name,
                                    context.file.absolutePath
                                ).apply {
                                    // The !! calls throw if lint gives a location with no start or
                                    // end position.
                                    lineStart = location.start!!.line
                                    lineEnd = location.end!!.line
                                    columnStart = location.start!!.column
                                    columnEnd = location.end!!.column
                                    // Stores the declaration's source text, so the reported body
                                    // shows the duplicated field as written.
                                    body = field.navigationElement.navigationElement.text
                                    info = "MessageItemViews使用了重复的VIEW TYPE"
                                })
                            Log.d(
                                TAG,
                                "visitClass:  illegal message view type: ",
                                field.name,
                                location
                            )
                            report(context, context.getLocation(field.navigationElement))
                        } else {
                            // First time this value is seen, so later fields with the same number
                            // will be flagged.
                            indexes.add(typeVal)
                        }
                    }
                }
            }
        }
    }

}
