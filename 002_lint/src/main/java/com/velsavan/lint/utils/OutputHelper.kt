/*
 * Serializes a lint result to JSON with Gson and passes it to one of two FileUtils writers, under
 * a file name built from the project name, the issue id and an optional suffix.
 */
package com.velsavan.lint.utils

import com.android.tools.lint.detector.api.Context
import com.android.tools.lint.detector.api.Issue
import org.apache.http.util.TextUtils

object OutputHelper {
    private const val TAG = "OutputHelper"

    fun write(context: Context, issue: Issue, src: Any?, extraName: String? = null) {
        write(context, issue, src, false, extraName)
    }

    fun write2Check(context: Context, issue: Issue, src: Any?, extraName: String? = null) {
        write(context, issue, src, true, extraName)
    }

    private fun write(context: Context, issue: Issue, src: Any?, is2Check: Boolean, extraName: String? = null) {
        // A null src writes nothing.
        if (src != null) {
            // A null or blank extraName adds no suffix; project app, issue Foo and extra x give
            // app_Foo_x.txt.
            val extra = if (!TextUtils.isBlank(extraName)) {
                "_$extraName"
            } else ""
            if (is2Check) {
                FileUtils.write2LintCheck("${context.project.name}_${issue.id}${extra}.txt", GsonHelper.gson.toJson(src))
            } else {
                FileUtils.write2LintCollect("${context.project.name}_${issue.id}${extra}.txt", GsonHelper.gson.toJson(src))
            }
        }
    }
}
