/*
 * Marks every TextView element in layout files, whatever attributes it has. Lint calls
 * visitElement only for TextView tags. Each one is passed to report with ISSUE and added to result
 * as a WwLintModel holding the element's span and its tag name.
 */
package com.velsavan.lint.detectors

import com.android.resources.ResourceFolderType
import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.android.tools.lint.detector.api.XmlContext
import com.velsavan.lint.WwRules
import com.velsavan.lint.base.BaseCheckDetector
import com.velsavan.lintcommon.models.WwLintModel
import org.w3c.dom.Element

/**
 * 标记布局文件中的所有 TextView
 *
 */
open class XmlNewFontSizeDetector : BaseCheckDetector(), Detector.XmlScanner {
    private val result = HashSet<WwLintModel>()
    override fun getWwLintModels(): Set<WwLintModel> {
        return result
    }

    override fun getIssue(): Issue {
        return ISSUE
    }

    companion object {
        private const val TAG = "XmlNewFontSizeDetector"

        val ISSUE: Issue = Issue.create(
            TAG,
            WwRules.TEXT_FONTSIZE,
            "",
            Category.SECURITY,
            5,
            Severity.ERROR,
            Implementation(
                XmlNewFontSizeDetector::class.java,
                Scope.RESOURCE_FILE_SCOPE
            )
        )
    }

    override fun appliesTo(folderType: ResourceFolderType): Boolean {
        return folderType == ResourceFolderType.LAYOUT
    }

    /**
     * Only plain TextView tags are listed, so fully qualified or subclass tags are never visited.
     */
    override fun getApplicableElements(): Collection<String>? {
        return listOf(
            "TextView"
        )
    }

    override fun visitElement(context: XmlContext, element: Element) {
        // Repeats the tag filter that getApplicableElements already applies.
        if (element.tagName == "TextView") {
            val wwLintModel = WwLintModel(element.tagName, context.file.absolutePath).apply {
                val location = context.getLocation(element)
                lineStart = location.start!!.line
                lineEnd = location.end!!.line
                columnStart = location.start!!.column
                columnEnd = location.end!!.column
                // body holds only the tag name, not the element's XML, so every model's body is
                // "TextView".
                body = element.tagName
            }
            // Reports first and then stores the model. Each TextView yields one report and one
            // model.
            report(context, context.getLocation(element))
            result.add(wwLintModel)
        }
    }


}
