/*
 * Lint check for layout XML that flags a TextView whose style attribute points to a style
 * StyleUtil finds illegal both as a font style and as a button style. Lint calls visitAttribute
 * for each style attribute in layout folders. Each finding becomes a WwLintModel in result, which
 * getWwLintModels exposes, and is reported under ISSUE. The set belongs to the detector instance
 * and collects findings from every file it visits.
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
import com.velsavan.lint.utils.Log
import com.velsavan.lint.utils.StyleUtil
import com.velsavan.lintcommon.models.WwLintModel
import org.w3c.dom.Attr

/**
 * TextView 样式检测: 标准样式为按钮样式和字体样式
 *
 */
open class XmlTextStyleDetector : BaseCheckDetector(), Detector.XmlScanner {
    /**
     * WwLintModel defines no equals, and each finding is a new object, so every finding stays in
     * the set, even repeats.
     */
    private val result = HashSet<WwLintModel>()
    override fun getWwLintModels(): Set<WwLintModel> {
        return result
    }

    override fun getIssue(): Issue {
        return ISSUE
    }

    companion object {
        private const val TAG = "XmlTextStyleDetector"

        /**
         * The id is TAG. Findings have priority 5, error severity, and one resource file at a time
         * as their scope.
         */
        val ISSUE: Issue = Issue.create(
            TAG,
            WwRules.TEXT_STYLE,
            "",
            Category.SECURITY,
            5,
            Severity.ERROR,
            Implementation(
                XmlTextStyleDetector::class.java,
                Scope.RESOURCE_FILE_SCOPE
            )
        )
    }

    override fun appliesTo(folderType: ResourceFolderType): Boolean {
        return folderType == ResourceFolderType.LAYOUT
    }

    override fun getApplicableAttributes(): List<String> {
        return listOf(
            "style"
        )
    }

    override fun visitAttribute(context: XmlContext, attribute: Attr) {
        // Only the exact tag name "TextView" counts, so any other tag is skipped.
        if (attribute.ownerElement.tagName != "TextView") {
            return
        }
        val attributeValue = attribute.nodeValue
        val filePath = context.file.absolutePath
        // Only @style/ references are judged, as for buttons.
        if (!attributeValue.startsWith("@style/")) {
            return
        }
        // For example, "@style/Title.Big" becomes "Title.Big".
        val textStyle = attributeValue.replace("@style/", "")
        // The style is flagged only when it fails both lists, so matching either one is enough to
        // pass.
        if (StyleUtil.isIllegalFontStyle(textStyle) && StyleUtil.isIllegalButtonStyle(textStyle)) {
            val wwLintModel = WwLintModel(attribute.name, filePath).apply {
                val location = context.getLocation(attribute)
                // The location's start and end are assumed present. A location lacking them throws
                // NullPointerException.
                lineStart = location.start!!.line
                lineEnd = location.end!!.line
                columnStart = location.start!!.column
                columnEnd = location.end!!.column
                body = attribute.textContent
            }
            result.add(wwLintModel)
            Log.d(TAG, "visitAttribute:  wrong text style ", attributeValue, filePath)
            report(context, context.getLocation(attribute))
        }
    }
}
