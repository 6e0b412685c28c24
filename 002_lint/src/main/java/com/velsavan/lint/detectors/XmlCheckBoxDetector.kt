/*
 * Checks the check-mark drawable set on CheckBox and CommonListCheckBox elements in layouts. Lint
 * calls visitAttribute only for attributes named button or button_style. A value passes only if it
 * is an @drawable/ reference whose name starts with common_circle_check_box_, and every other
 * value is recorded. Findings are only added to result as WwLintModel entries with span and text,
 * and this class makes no report call.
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
import com.velsavan.lintcommon.models.WwLintModel
import org.w3c.dom.Attr

/**
 * CheckBox的样式检测
 *
 */
open class XmlCheckBoxDetector : BaseCheckDetector(), Detector.XmlScanner {
    private val result = HashSet<WwLintModel>()
    override fun getWwLintModels(): Set<WwLintModel> {
        return result
    }

    override fun getIssue(): Issue {
        return ISSUE
    }

    companion object {
        private const val TAG = "XmlCheckBoxDetector"

        val ISSUE: Issue = Issue.create(
            TAG,
            WwRules.CHECKBOX_STYLE,
            "",
            Category.SECURITY,
            5,
            Severity.ERROR,
            Implementation(
                XmlCheckBoxDetector::class.java,
                Scope.RESOURCE_FILE_SCOPE
            )
        )
    }

    override fun appliesTo(folderType: ResourceFolderType): Boolean {
        return folderType == ResourceFolderType.LAYOUT
    }

    override fun getApplicableAttributes(): List<String> {
        return listOf(
            "button",
            "button_style"
        )
    }

    /**
     * Both the platform tag and the fully qualified custom tag must match exactly. Any other
     * element is ignored even if it carries these attributes.
     */
    override fun visitAttribute(context: XmlContext, attribute: Attr) {
        if (attribute.ownerElement.tagName != "CheckBox"
            && attribute.ownerElement.tagName != "com.tencent.wework.common.views.CommonListCheckBox"
        ) {
            return
        }
        val attributeName = attribute.name
        val attributeValue = attribute.nodeValue
        var isIllegalCheckBox = false
        val filePath = context.file.absolutePath
        // "@drawable/common_circle_check_box_on" passes and "@drawable/my_check" is flagged.
        // Non-drawable values such as "@null" or "?attr/x" fall to the else branch and are flagged
        // too.
        if (attributeValue.startsWith("@drawable/")) {
            // replace removes every occurrence of the prefix, so the prefix test below sees only
            // the drawable name.
            val checkboxBg = attributeValue.replace("@drawable/", "")
            if (!checkboxBg.startsWith("common_circle_check_box_")) {
                isIllegalCheckBox = true
            }
        } else {
            isIllegalCheckBox = true
        }
        // Only result is updated here; the issue is not passed to report.
        if (isIllegalCheckBox) {
            val wwLintModel = WwLintModel(attributeName, filePath).apply {
                val location = context.getLocation(attribute)
                lineStart = location.start!!.line
                lineEnd = location.end!!.line
                columnStart = location.start!!.column
                columnEnd = location.end!!.column
                body = attribute.textContent
            }
            Log.d(
                TAG,
                "visitAttribute:  wrong checkbox background ",
                attributeValue,
                filePath
            )
            result.add(wwLintModel)
        }
    }


}
