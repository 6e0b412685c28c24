/*
 * Does the same per-project counting as the source-based view detector, but over layout XML.
 * appliesTo limits scanning to layout folders. getApplicableElements matches tags against the
 * names loaded from views_output, and visitElement counts each hit. afterCheckEachProject prints
 * the non-zero counts and hands them to writeViewsXmlUsage; beforeCheckEachProject must load the
 * names before any counting is meaningful.
 */
package com.velsavan.lint.detectors

import com.android.resources.ResourceFolderType
import com.android.tools.lint.detector.api.Category
import com.android.tools.lint.detector.api.Context
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Implementation
import com.android.tools.lint.detector.api.Issue
import com.android.tools.lint.detector.api.Scope
import com.android.tools.lint.detector.api.Severity
import com.android.tools.lint.detector.api.XmlContext
import com.velsavan.lint.WwRules
import com.velsavan.lint.base.BaseCheckDetector
import com.velsavan.lint.utils.FileUtils
import com.velsavan.lintcommon.models.WwLintModel
import org.w3c.dom.Element
import java.util.HashSet

open class CustomViewXmlDetector : BaseCheckDetector(), Detector.XmlScanner {

    private val result: MutableSet<WwLintModel> = HashSet()

    private val views = mutableListOf<String>()

    private val viewsUsage = hashMapOf<String, Int>()

    override fun appliesTo(folderType: ResourceFolderType): Boolean {
        return folderType == ResourceFolderType.LAYOUT
    }

    override fun beforeCheckEachProject(context: Context) {
        val views = FileUtils.readViews("views_output")
        this.views.addAll(views)

        // Resetting to 0 keeps counts per module, while views gains another copy of the names on
        // each call.
        for (view in this.views) {
            viewsUsage[view] = 0
        }
    }

    override fun getApplicableElements(): Collection<String>? {
        // A name only counts when it equals an element's tag text exactly.
        return views
    }

    override fun visitElement(context: XmlContext, element: Element) {
        super.visitElement(context, element)
        // The tag name is the key as written, so a generic view tag that names its class in an
        // attribute counts under its tag, not under that class.
        putViewsUsage(element.tagName)
    }

    private fun putViewsUsage(viewName: String) {
        viewsUsage[viewName]?.let {
            viewsUsage[viewName] = it + 1
        }
    }

    override fun afterCheckEachProject(context: Context) {
        super.afterCheckEachProject(context)
        val moduleName = context.project.name
        val tips = "[view usage in module " + moduleName + "]"
        println(tips)
        var viewUsageOutput = ""
        viewsUsage.keys.forEach {
            // The !! cannot fail, because each key comes from the map itself.
            val usage = viewsUsage[it]!!
            if (usage > 0) {
                val out = "$it , $usage\n"
                viewUsageOutput += out
                print(out)
            }
        }
        FileUtils.writeViewsXmlUsage(moduleName, viewUsageOutput)
        println("[view usage end]")
    }

    override fun getWwLintModels(): Set<WwLintModel> = result

    override fun getIssue(): Issue = ISSUE

    companion object {
        private const val TAG = "CustomViewXmlDetector"
        /**
         * Reuses the CHECKBOX_STYLE text as brief description and runs in resource-file scope.
         */
        val ISSUE = Issue.create(
            TAG,
            WwRules.CHECKBOX_STYLE,
            "",
            Category.SECURITY,
            5,
            Severity.ERROR,
            Implementation(
                CustomViewXmlDetector::class.java,
                Scope.RESOURCE_FILE_SCOPE
            )
        )
    }
}
