/*
 * Base for color-checking detectors: before the root project is checked it parses a
 * name-to-WwColor map from a lint file, and it offers a helper that reduces a color reference to a
 * bare name.
 */
package com.velsavan.lint.base

import com.google.gson.reflect.TypeToken
import com.android.tools.lint.detector.api.Context
import com.velsavan.lint.models.WwColor
import com.velsavan.lint.utils.FileUtils
import com.velsavan.lint.utils.GsonHelper
import com.velsavan.lint.utils.Log

abstract class BaseCheckColorDetector: BaseCheckDetector() {

    private val TAG = "BaseCheckColorDetector"

    var wwColorDefineMap: Map<String, WwColor>? = null

    override fun beforeCheckRootProject(context: Context) {
        super.beforeCheckRootProject(context)

        // The null check means a later root check on the same instance reuses the map instead of
        // reading and parsing the file again.
        if (wwColorDefineMap == null){
            wwColorDefineMap = GsonHelper.gson.fromJson(
                FileUtils.readLint("wwColorDefineMap.txt"),
                object : TypeToken<Map<String, WwColor>>() {}.type
            )
            Log.d(TAG, "beforeCheckRootProject: ", wwColorDefineMap?.size)
        }
    }

    /**
     * Example: " (R.color.primary)" becomes "primary", and a null input stays null.
     */
    protected fun getSimplifyColor(color: String?): String? {
        return color?.replace("@color/", "")
            ?.replace("?attr/", "")
            ?.replace("R.color.", "")
            ?.replace("R.attr.", "")
            ?.replace(")", "")
            ?.replace("(", "")
            ?.trim()
    }



}
