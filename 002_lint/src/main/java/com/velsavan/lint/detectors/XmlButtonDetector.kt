/*
 * Checks the style attribute of Button elements in layout and drawable resources. Lint calls
 * visitAttribute only for attributes named "style", and visitAttribute skips any owner tag other
 * than "Button". A value of the form @style/Name is flagged when StyleUtil.isIllegalButtonStyle
 * returns true for Name. Each hit is stored in result as a WwLintModel with its span and text, and
 * is passed to report with ISSUE.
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
 * Button 检测器
 *
 */
open class XmlButtonDetector : BaseCheckDetector(), Detector.XmlScanner {
    private val result = HashSet<WwLintModel>()
    override fun getWwLintModels(): Set<WwLintModel> {
        return result
    }

    override fun getIssue(): Issue {
        return ISSUE
    }

    companion object {
        private const val TAG = "XmlButtonDetector"

        val ISSUE: Issue = Issue.create(
            TAG,
            WwRules.BUTTON_STYLE,
            "",
            Category.SECURITY,
            5,
            Severity.ERROR,
            Implementation(
                XmlButtonDetector::class.java,
                Scope.RESOURCE_FILE_SCOPE
            )
        )
    }

    /**
     * Both layout and drawable folders are scanned.
     */
    override fun appliesTo(folderType: ResourceFolderType): Boolean {
        return folderType == ResourceFolderType.LAYOUT || folderType == ResourceFolderType.DRAWABLE
    }

    override fun getApplicableAttributes(): List<String> {
        return listOf(
            "style"
        )
    }

    override fun visitAttribute(context: XmlContext, attribute: Attr) {
        Log.d(TAG, "visitAttribute: ", context.file.name)
        // An exact tag match, so fully qualified or custom button tags are skipped.
        if (attribute.ownerElement.tagName != "Button") {
            return
        }
        val attributeName = attribute.name
        val attributeValue = attribute.nodeValue
        var isIllegalButton = false
        val filePath = context.file.absolutePath
        // Values that do not start with @style/, such as ?attr/x or @android:style/X, keep
        // isIllegalButton false and are never flagged.
        if (attributeValue.startsWith("@style/")) {
            // "@style/Primary" becomes "Primary". replace removes every occurrence of the prefix,
            // not just the leading one.
            val buttonStyle = attributeValue.replace("@style/", "")
            isIllegalButton = StyleUtil.isIllegalButtonStyle(buttonStyle)
        }
        if (isIllegalButton) {
            // The model is named by the attribute name ("style") rather than the file name.
            val wwLintModel = WwLintModel(attributeName, filePath).apply {
                val location = context.getLocation(attribute)
                lineStart = location.start!!.line
                lineEnd = location.end!!.line
                columnStart = location.start!!.column
                columnEnd = location.end!!.column
                // For an attribute node, textContent is its value, so body holds the style
                // reference as written.
                body = attribute.textContent
            }
            result.add(wwLintModel)
            Log.d(
                TAG,
                "visitAttribute:  wrong button ",
                attributeValue,
                filePath
            )
            report(context, context.getLocation(attribute))
        }
    }


}
