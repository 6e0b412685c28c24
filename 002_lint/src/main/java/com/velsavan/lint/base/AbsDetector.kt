/*
 * Supplies the shared end-of-project step for lint detectors: after each project is checked, the
 * subclass's collected items are written out with its issue through OutputHelper, then their count
 * is logged.
 */
package com.velsavan.lint.base

import com.android.tools.lint.detector.api.Context
import com.android.tools.lint.detector.api.Detector
import com.android.tools.lint.detector.api.Issue
import com.velsavan.lint.utils.Log
import com.velsavan.lint.utils.OutputHelper

abstract class AbsDetector<T> : Detector() {

    protected abstract fun getIssue(): Issue

    protected abstract fun getCollections(): MutableSet<T>?

    override fun afterCheckEachProject(context: Context) {
        super.afterCheckEachProject(context)
        val collections = getCollections()
        // A null or empty set from the subclass skips both the write and the log.
        if (collections.isNullOrEmpty()) return

        OutputHelper.write(
            context,
            getIssue(),
            collections,
            ""
        )

        Log.d(javaClass.simpleName, "afterCheckEachProject: ", collections.size)
    }
}
